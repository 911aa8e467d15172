/*
 * Supplies a type context and a Kotlin type reference.
 */
package unnamed

interface ContextHolder {
    fun getTypeContext(): TypeContext

    fun getType(): KotlinTypeRef
}
