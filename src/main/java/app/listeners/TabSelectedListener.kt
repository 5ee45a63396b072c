package app.listeners

/** Told the selected style tab: 1 aya, 2 translation, 3 note. */
interface TabSelectedListener {
    fun onTabSelected(tab: Int)
}
