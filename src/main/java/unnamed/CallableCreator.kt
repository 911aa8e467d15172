/*
 * Builds reflection callables bound to one declaration container from descriptors. A function
 * descriptor always becomes a KFunctionImpl. A property descriptor becomes a read-only or mutable
 * property implementation, picked first by whether it is a var and then by how many receivers it
 * has. The Unit data argument carries nothing.
 */
package unnamed

import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

internal open class CallableCreator(val container: KDeclarationContainerImpl) :
    CallableVisitor<KCallableImpl<*>, Unit>() {
    /**
     * The receivers of a function do not change the result here, unlike for properties.
     */
    override fun createFunctionCallable(descriptor: FunctionDescriptor, data: Unit): KCallableImpl<*> {
        return KFunctionImpl(container, descriptor)
    }

    override fun createPropertyCallable(descriptor: PropertyDescriptor, data: Unit): KCallableImpl<*> {
        // Counts how many receivers are present (dispatch and extension), giving 0, 1 or 2. For
        // example, a member extension var has both and maps to KMutableProperty2Impl. The else branches
        // are never reached.
        val arity = (if (descriptor.dispatchReceiverParameter != null) 1 else 0) +
            (if (descriptor.extensionReceiverParameter != null) 1 else 0)
        // isVar selects the mutable family, whose implementations allow setting the value through
        // reflection.
        return if (descriptor.isVar) {
            when (arity) {
                // No receivers, for example a top-level var.
                0 -> KMutableProperty0Impl<Any>(container, descriptor)
                1 -> KMutableProperty1Impl<Any, Any>(container, descriptor)
                2 -> KMutableProperty2Impl<Any, Any, Any>(container, descriptor)
                else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
            }
        } else {
            when (arity) {
                0 -> KProperty0Impl<Any>(container, descriptor)
                // One receiver, either a member val with a dispatch receiver or a top-level
                // extension val.
                1 -> KProperty1Impl<Any, Any>(container, descriptor)
                2 -> KProperty2Impl<Any, Any, Any>(container, descriptor)
                else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
            }
        }
    }
}
