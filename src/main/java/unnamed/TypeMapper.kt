/*
 * Maps class descriptors to results of type T and handles supertypes; isStable, getInternalName
 * and mapType have defaults (true, null, null), so implementers must supply only the other four
 * members.
 */
package unnamed

internal interface TypeMapper<out T> {
    fun getClassInfo(classDescriptor: ClassDescriptor): T
    fun commonSupertype(types: Collection<KotlinTypeRef>): KotlinTypeRef
    fun recordSupertype(kotlinType: KotlinTypeRef, classDescriptor: ClassDescriptor)

    val isStable: Boolean
        get() = true

    fun getInternalName(classDescriptor: ClassDescriptor): String? = null
    fun mapType(kotlinType: KotlinTypeRef): KotlinTypeRef? = null
    fun getDefaultName(classDescriptor: ClassDescriptor): String
}
