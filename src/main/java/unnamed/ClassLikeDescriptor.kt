/*
 * Declaration described by its member scope, module, FqName and supertypes; isEmpty is true
 * exactly when the supertypes list is empty.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

public interface ClassLikeDescriptor : Declaration {

    public val memberScope: MemberScope;

    public fun isEmpty(): Boolean {
        return supertypes.isEmpty();
    }

    public val module: ModuleDescriptor;

    public val fqName: FqName;

    public val supertypes: List<ClassDescriptorHolder>;

}
