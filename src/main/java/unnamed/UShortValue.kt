/*
 * Wraps a Short as an unsigned-short constant whose type comes from a module lookup or falls back
 * to an error type; -1 prints as "-1.toUShort()".
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt

class UShortValue(value: Short) : ConstantValueBase<Short>(value) {
    override fun getType(module: ModuleDescriptor): KotlinTypeRef {
        return FindClassInModuleKt.a(module, kotlin.reflect.jvm.internal.impl.builtins.c.a.f0)?.defaultType
            ?: ErrorTypeFactory.createErrorType("Unsigned type UShort not found")
    }

    override fun toString(): String = "${value.toInt()}.toUShort()"
}
