/*
 * Maps each type parameter of one class descriptor to the default type of the parameter at the
 * same position in another.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.typeUtil.a

object TypeSubstitutionHelper {
    fun buildTypeSubstitutor(from: ClassDescriptor, to: ClassDescriptor): TypeSubstitutor2 {
        val typeParameters = from.declaredTypeParameters.size
        val typeSize = to.declaredTypeParameters.size
        return TypeSubstitutor2.createMapSubstitution(
            from.declaredTypeParameters.map { it.typeConstructor }.zip(to.declaredTypeParameters.map { it.defaultType.a() }).toMap()
        )
    }
}
