/*
 * Describes an annotation through its arguments, source marker and type, and derives its qualified
 * name, which is null when the class lookup returns null or an error class.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

interface AnnotationDescriptor {
    val allValueArguments: Map<ClassId, ValueHolder<*>>
    val fqName: FqName?
        get() {
            // An error class yields no name
            val annotationClass = DescriptorUtilsKt.f(this)?.takeIf { !ErrorDescriptors.isError(it) }
            return annotationClass?.let { DescriptorUtilsKt.e(it) }
        }
    val source: Marker
    val type: KotlinTypeRef
}
