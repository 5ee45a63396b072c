package app.core.common.listeners

/** Told the adapter position of a tapped list item. */
interface ItemClickListener {
    fun onItemClick(position: Int)
}
