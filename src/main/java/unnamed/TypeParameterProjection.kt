/*
 * Pairs a type parameter with in and out projections; it is trivial when the type checker finds
 * the two types equal.
 */
package unnamed

class TypeParameterProjection(
    val typeParameter: TypeParameterRef,
    val inProjection: KotlinTypeRef,
    val outProjection: KotlinTypeRef
) {
    val isTrivial get() = TypeCheckerRef.instance.equalTypes(inProjection, outProjection)
}
