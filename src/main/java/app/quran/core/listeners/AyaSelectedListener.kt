package app.quran.core.listeners

/** Told the sora and the aya range a picker or the search chose. */
interface AyaSelectedListener {
    fun onAyaSelected(soraNum: Int, soraName: String, ayaNumFrom: Int, ayaNumTo: Int)
}
