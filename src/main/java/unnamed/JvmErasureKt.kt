package unnamed

import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * Provides a class object corresponding to the erasure of the given type.
 * * For a class type, this function returns the [ek1] instance corresponding to this class.
 * * For a type variable, it returns the erasure of the first upper bound that is neither an interface
 *   nor an annotation class, otherwise of the first upper bound, and the class of [Any] if there is none.
 */
val jk1.jvmErasure: ek1<*>
    get() {
        when (this) {
            is ek1<*> -> return this
            is gl1 -> {
                // Find the first type which is not an interface or an annotation class.
                val firstNonInterfaceUpperBound =
                    upperBounds.firstOrNull {
                        // Bounds whose descriptor is not an ot count as interfaces and are
                        // skipped.
                        val classDescriptor = (it as KTypeImpl).c().I0().c() as? ot
                        classDescriptor != null && classDescriptor.h() != ClassKind.INTERFACE && classDescriptor.h() != ClassKind.ANNOTATION_CLASS
                    }
                        ?: upperBounds.firstOrNull()
                // Recursion handles bounds that are themselves type variables. A variable with no
                // bounds erases to Any's class.
                return firstNonInterfaceUpperBound?.jvmErasure ?: KotlinReflect.b(Any::class.java)
            }
            else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
        }
    }

val dl1.jvmErasure: ek1<*>
    get() {
        val classifier = n()
        // A null classifier leaves nothing to erase to, so this throws.
        if (classifier != null) {
            return classifier.jvmErasure
        }

        throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }
