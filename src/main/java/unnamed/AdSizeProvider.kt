package unnamed

/**
 * The size, in px, that a native-ad request asks the network for.
 */
interface AdSizeProvider {
    fun getHeight(): Int

    fun getWidth(): Int
}
