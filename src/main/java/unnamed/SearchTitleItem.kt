package unnamed

/**
 * The title row of the topic search results (its holder shows a fixed title).
 */
class SearchTitleItem
