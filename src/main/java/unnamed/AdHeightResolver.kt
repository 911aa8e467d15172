package unnamed

/** Gives the AdMob cache pools the height of the ad layout with the given index. */
interface AdHeightResolver {
    fun resolve(key: Int): Int
}
