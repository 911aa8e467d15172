package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.b

/**
 * Descriptor that has a declared type.
 */
interface TypedDescriptor : b {
    /**
     * Declared type of this descriptor.
     */
    fun getDeclaredType(): SubstitutableDescriptor
}
