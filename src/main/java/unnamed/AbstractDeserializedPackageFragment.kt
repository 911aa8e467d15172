/*
 * Abstract package fragment whose subclasses supply the package data and load its members from a
 * PackageProto; it also answers classifier-name lookups through its member scope.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope

public abstract class AbstractDeserializedPackageFragment(
        fqName: FqName,
        protected val storageManager: StorageManager, module: ModuleDescriptor) : PackageFragmentDescriptorImpl(module, fqName) {

    public abstract val packageProto: PackageDataSource
    public abstract fun loadPackageMembers(packageProto: PackageProto);

    public open fun containsClassifierName(name : Name) : Boolean {
        val memberScope: MemberScope = this.memberScope;
        // A scope that is not a DeserializedMemberScope yields false without being consulted.
        return memberScope is DeserializedMemberScope && memberScope.r().contains(name);
    }

}
