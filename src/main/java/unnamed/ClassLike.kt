/*
 * Exposes a class's names, kind, inner flag and supertype providers.
 */
package unnamed

interface ClassLike : DescriptorTypeProvider {
    val supertypes: List<DescriptorTypeProvider>

    val fqNameString: String
    val simpleName: String
    val kind: ClassKind2
    val isInner: Boolean
}
