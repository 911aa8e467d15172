/*
 * A read-only view of a class that combines ClassKind2, MemberDescriptor and ClassStructure. It
 * exposes related declarations as collections, its package name, and its modifiers as Boolean
 * flags. originKind reuses the LightClassOriginKind type from Kotlin reflection's internal
 * packages.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

interface JavaClassDescriptor : ClassKind2, MemberDescriptor, ClassStructure {
    fun getCompanionObject(): JavaClassDescriptor

    val nestedClasses: Collection<PropertyDescriptor>
    val originKind: LightClassOriginKind
    val permittedSubclasses: Collection<ClassifierDescriptor>

    val typeParameterNames: Collection<ClassId>

    val superTypes: Collection<ClassLike>

    val constructors: Collection<FunctionDescriptor>

    val methods: Collection<ClassLike>

    val recordFields: Collection<ClassContainer>

    val packageFqName: FqName
    val isInline: Boolean
    val isData: Boolean
    val isFunInterface: Boolean
    val isExpect: Boolean

    val isAnnotationType: Boolean

    val isSealed: Boolean
}
