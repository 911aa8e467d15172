package unnamed

/**
 * This one value as a list, the form the list callbacks take a single result in.
 */
fun <T> T.buildList(): MutableList<T> = mutableListOf(this)
