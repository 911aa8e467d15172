package unnamed

/**
 * Returns a [Set] containing all elements that are contained by this set and not contained by the specified collection.
 * The returned set preserves the element iteration order of the original set.
 */
public infix fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
    // An empty `other` gives back a copy of this set. A Set can be filtered by lookup; any other
    // collection goes through removeAll. Either way the original order is kept.
    val other = CollectionUtils2.convertToSetForSetOperationWith(elements)
    if (other.isEmpty())
        return this.toSet()
    if (other is Set) {
        return this.filterNotTo(mutableSetOf<T>()) { it in other }
    }
    val result = LinkedHashSet<T>(this)
    result.removeAll(other)
    return result
}

/**
 * Returns a [Set] containing all elements of the original set and then all elements of the specified collection.
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // Sized for both sizes when `elements` reports one (3 plus 4 gives 7), otherwise for twice
    // this set's size (3 gives 6).
    val result = LinkedHashSet<T>(mapCapacity(SizeUtils.getSizeOrNull(elements)?.let { this.size + it } ?: this.size * 2))
    result.addAll(this)
    CollectionUtils2.addAll(result, elements)
    return result
}

/**
 * Returns a [Set] containing all elements of the original set and then the specified element.
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}
