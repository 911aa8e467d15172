/*
 * A Declaration that also exposes its name, typed as a ClassId.
 */
package unnamed

interface NamedDeclaration : Declaration {
    fun getName(): ClassId
}
