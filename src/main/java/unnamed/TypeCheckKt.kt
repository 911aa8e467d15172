package unnamed

/**
 * Checks whether this object matches the given type
 * */
fun Any.isOfType(type: TypeRef<*>): Boolean = TypeMatcher.matches(this, type)
