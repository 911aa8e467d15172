/*
 * Resolves a type's substitution by looking its constructor up in a replacement table. The
 * companion builds either a map-backed substitutor or a ParametrizedSubstitution from a
 * constructor's parameters and arguments.
 */
package unnamed

abstract class TypeSubstitutor2 : TypeSubstitution() {

    abstract fun getReplacementFor(key: TypeConstructor): TypeArgument?

    override fun getSubstitution(key: KotlinTypeRef) : TypeArgument? {
        return getReplacementFor(key.constructor)
    }

    companion object {
        fun substituteType(type: KotlinTypeRef): TypeSubstitution {
            return createSubstitution(type.constructor, type.arguments)
        }

        @JvmStatic
        fun createSubstitution(constructor: TypeConstructor, arguments: List<TypeArgument>): TypeSubstitution {
            val parameters = constructor.parameters

            // Captured first parameter: parameters pair with arguments by position, and zip drops
            // extra items on the longer list; an empty parameter list takes the else branch.
            if (parameters.firstOrNull()?.isCaptured == true) {
                return createMapSubstitution(parameters.map { it.typeConstructor }.zip(arguments).toMap())
            } else {
                return ParametrizedSubstitution(parameters, arguments)
            }
        }

        @JvmStatic
        fun createDefault(map: Map<TypeConstructor, TypeArgument>): TypeSubstitutor2 {
            return createMapSubstitution(map)
        }

        fun createMapSubstitution(
            map: Map<TypeConstructor, TypeArgument>,
            markedNullable: Boolean = false
        ): TypeSubstitutor2 {
            // isEmpty follows the map, so an empty map gives an empty substitution; a missing key
            // returns null.
            return object : TypeSubstitutor2() {
                override fun isMarkedNullable(): Boolean = markedNullable

                override fun isEmpty(): Boolean = map.isEmpty()

                override fun getReplacementFor(key: TypeConstructor): TypeArgument? = map.get(key)
            }
        }
    }
}
