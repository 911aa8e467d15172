/*
 * Class-like declaration exposing its subclasses, its qualified name and filtered class lookup.
 */
package unnamed

interface ClassDescriptorLike : Declaration, ClassMember {

    fun getSubclasses(): Collection<ClassDescriptorLike>

    fun findClasses(nameFilter: (ClassId) -> Boolean): Collection<JavaClassDescriptor>

    fun getFqName(): FqName
}
