package cn.melbezo.frodo.insight

/**
 * Kind of a stored Insight record; record ids start with its name.
 */
enum class InsightKey {
    VIDEO,
    CRASH
}
