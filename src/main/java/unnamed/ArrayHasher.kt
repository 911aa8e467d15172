package unnamed

/**
 * Util class for retrieving array hash
 */
object ArrayHasher {
    /**
     * Matches the List hashCode of the arguments, so equal element sequences hash alike. Nested
     * arrays hash by identity.
     */
    fun hashObjects(vararg objects: Any?): Int = objects.asList().hashCode()
}
