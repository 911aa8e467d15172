package unnamed

/** Gives the AdMob cache pools the height of the ad layout with the given index. */
interface ConfigHolder2 {
    fun resolve(key: Int): Int
}
