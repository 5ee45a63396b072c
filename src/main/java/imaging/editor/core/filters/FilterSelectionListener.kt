package imaging.editor.core.filters

/** Told the filter the user chose. */
interface FilterSelectionListener {
    fun onFilterSelected(filter: FilterItem)
}
