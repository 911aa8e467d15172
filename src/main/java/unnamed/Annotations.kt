package unnamed

/**
 * Represents the collection of annotations present on an annotated declaration.
 */
interface Annotations : Iterable<AnnotationDescriptor> {
    /**
     * Returns `true` if this collection contains at least one annotation with the specified FQ name.
     */
    fun hasAnnotation(fqName: FqName): Boolean {
        // Goes through findAnnotation, so overrides such as EMPTY's are honored here too.
        return findAnnotation(fqName) != null
    }

    /**
     * Returns the first annotation that has the specified FQ name or null if none found.
     */
    fun findAnnotation(fqName: FqName): AnnotationDescriptor? = firstOrNull { it.fqName == fqName }

    /**
     * Returns `true` if this collection contains no annotations.
     */
    fun isEmpty(): Boolean

    companion object {
        /**
         * The default `Annotations` implementation which wraps a standard Kotlin list.
         */
        fun create(annotations: List<AnnotationDescriptor>): Annotations =
            if (annotations.isEmpty())
                EMPTY
            else
                AnnotationList(annotations)

        /**
         * An implementation of `Annotations` which contains no entries.
         */
        val EMPTY: Annotations = object : Annotations {
            // Always null, without iterating.
            override fun findAnnotation(fqName: FqName): Nothing? = null

            // Iteration yields nothing.
            override fun iterator(): Iterator<AnnotationDescriptor> = emptyList<AnnotationDescriptor>().iterator()

            override fun isEmpty(): Boolean = true

            // All empty collections from create print the same way.
            override fun toString(): String = "EMPTY"
        }

    }
}
