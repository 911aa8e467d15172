/*
 * Tells whether a type reference resolves to a class declaration.
 */
package unnamed

fun KotlinTypeRef.isClassDeclaration(): Boolean {
    val classReference = this
    val declaration = classReference.getDeclaration()
    return declaration is ClassDeclaration
}
