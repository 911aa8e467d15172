/*
 * Declaration exposing a name, a type provider and whether it is nullable.
 */
package unnamed

interface TypedNamedElement : Declaration {
    val name : ClassId
    val type: DescriptorTypeProvider
    val isNullable: Boolean
}
