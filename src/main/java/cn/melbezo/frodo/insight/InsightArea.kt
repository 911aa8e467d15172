package cn.melbezo.frodo.insight

/**
 * The service area an app reports to; area is the number that getHost and getSTS take.
 */
class InsightArea(val area: Int) {
    override fun toString(): String = "InsightArea($area)"
}
