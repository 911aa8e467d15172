package unnamed

/**
 * One request for TopOn native ads, made when the ad config turns TopOn on: ads as wide as the
 * feed's wide ad card, their height left to the network (0).
 */
class TopOnAdRequest : AdSizeProvider {
    override fun getHeight(): Int = 0

    override fun getWidth(): Int = AdLayoutFactory.getWideCardWidth()
}
