/*
 * Chains KotlinTypeRef entries; a null next ends the chain.
 */
package unnamed

class TypeNode(val type: KotlinTypeRef, val next: TypeNode?)
