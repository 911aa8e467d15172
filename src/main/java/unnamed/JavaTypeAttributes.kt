/*
 * Immutable record of how a Java type is used: its usage, its flexibility, whether it is an
 * annotation parameter, and an optional type-parameter upper bound. withFlexibility copies the
 * value and changes only the flexibility. The hand-written equals, hashCode and toString cover the
 * same four fields, so two instances are equal exactly when every field matches.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility

data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val upperBoundOfTypeParameter: TypeParameterRef? = null
) {
    fun withFlexibility(flexibility: JavaTypeFlexibility) =
        JavaTypeAttributes(howThisTypeIsUsed, flexibility, isForAnnotationParameter, upperBoundOfTypeParameter)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as JavaTypeAttributes

        if (howThisTypeIsUsed != other.howThisTypeIsUsed) return false
        if (flexibility != other.flexibility) return false
        if (isForAnnotationParameter != other.isForAnnotationParameter) return false
        if (upperBoundOfTypeParameter != other.upperBoundOfTypeParameter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = howThisTypeIsUsed.hashCode()
        result = 31 * result + flexibility.hashCode()
        // The Boolean hashes as 1 or 0 and a null bound as 0, each step folded in with the
        // multiplier 31.
        result = 31 * result + (if (isForAnnotationParameter) 1 else 0)
        result = 31 * result + (upperBoundOfTypeParameter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JavaTypeAttributes(howThisTypeIsUsed=$howThisTypeIsUsed, flexibility=$flexibility, isForAnnotationParameter=$isForAnnotationParameter, upperBoundOfTypeParameter=$upperBoundOfTypeParameter)"
    }
}
