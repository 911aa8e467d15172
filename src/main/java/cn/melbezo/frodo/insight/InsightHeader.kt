package cn.melbezo.frodo.insight

/**
 * Keys of FrodoInsight.customParams that the reports carry (did, mid, oaid).
 */
enum class InsightHeader {
    Did,
    UserId,
    Oaid
}
