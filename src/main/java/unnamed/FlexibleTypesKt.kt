/*
 * Helpers that check whether a type unwraps to a flexible type and whether its two bounds disagree
 * on nullability.
 */
package unnamed

fun KotlinTypeRef.isFlexible() = this.unwrap() is FlexibleType

fun KotlinTypeRef.hasFlexibleBoundsMismatch(): Boolean {
    val flexibleType = this.unwrap() as? FlexibleType
        ?: return false
    return flexibleType.lowerBound().isMarkedNullable() != flexibleType.upperBound().isMarkedNullable()
}
