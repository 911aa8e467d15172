/*
 * Descriptor contract that yields a new descriptor of its own kind from a TypeSubstitutor and
 * exposes its original.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.b
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

internal interface SubstitutableDescriptor : b {
    val original: SubstitutableDescriptor

    fun substitute(substitutor: TypeSubstitutor): SubstitutableDescriptor
}
