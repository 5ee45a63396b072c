package app.quran.core.data

/**
 * Where a sora's ayat sit in the mushaf: the page of each aya, and the ayat of each page in
 * ascending order.
 */
class SoraPageAyaInfo(
    val soraNum: Int,
    val firstPageNum: Int,
    val lastPageNum: Int,
    val ayaPageMap: HashMap<Int, Int>,
    val pageAyaList: HashMap<Int, List<Int>>
)
