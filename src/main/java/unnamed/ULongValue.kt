/*
 * Constant holding a ULong as its raw Long. Its type is looked up in the module, and an error type
 * is used if it is not found.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt

internal class ULongValue(value: Long) : ConstantValueBase<Long>(value) {
    override fun getType(module: ModuleDescriptorRef): KotlinTypeRef {
        return FindClassInModuleKt.a(module, kotlin.reflect.jvm.internal.impl.builtins.c.a.h0)?.getDefaultType()
            ?: ErrorTypeFactory.createErrorType("Unsigned type ULong not found")
    }

    override fun toString(): String = "$value.toULong()"
}
