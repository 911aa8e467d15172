/*
 * Declaration that exposes its member scope, fully qualified name and owning module.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

interface ClassDescriptorHolder : DeclarationDescriptor {

    fun getMemberScope(): MemberScope

    fun getFqName(): FqName

    fun getModule(): ModuleDescriptor
}
