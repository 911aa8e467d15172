/*
 * @PublishedApi lets public inline functions read this internal minutes-per-hour constant.
 */
package unnamed

@PublishedApi
internal object TimeConstants {
    public val MINUTES_PER_HOUR: Int = 60
}
