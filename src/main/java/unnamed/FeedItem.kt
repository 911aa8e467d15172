package unnamed

/**
 * A row of the feed list: a Post or an AdSlotHolder (AppSettingsConfig.FeedRows). start is 1 for
 * an ad slot and 0 for a post; end is a post's sortIndex.
 */
interface FeedItem {
    val start: Int
    val end: Int
}
