/*
 * Marker descriptor that matters only by its presence. Every member except toString throws
 * IllegalStateException, so callers may only check for it or print it.
 */
package unnamed

object EnhancedTypeMarker : AnnotationDescriptor {
    private fun fail(): Nothing {
        throw IllegalStateException("No methods should be called on this descriptor. Only its presence matters")
    }

    override val type: KotlinTypeRef
        get() = fail()
    override val allValueArguments: Map<ClassId, Marker<*>>
        get() = fail()

    override fun toString(): String = "[EnhancedType]"
    override val source: DescriptorSource
        get() = fail()
}
