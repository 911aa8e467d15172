/*
 * Declares a visitor over declaration descriptors: each visit method takes one descriptor kind
 * plus a caller-supplied argument of type D and returns an R, so an implementation handles each
 * kind in its own method without type checks.
 */
package unnamed;

public interface DescriptorVisitor<R, D> {

    R visitNamespaceDeclaration(NamespaceDeclaration descriptor, D param);

    R visitMemberDeclaration(MemberDeclaration descriptor, D param);

    R visitClassDeclaration(ClassDeclaration descriptor, D param);

    R visitVariableDeclaration(VariableDeclaration descriptor, D param);

    R visitPropertyDeclaration(PropertyDeclaration descriptor, D param);

    R visitClassLikeDescriptor(ClassLikeDescriptor descriptor, D param);

    R visitClassDescriptorHolder(ClassDescriptorHolder descriptor, D param);

    R visitTypeDeclaration(TypeDeclaration descriptor, D param);

    /**
     * Overload resolution between this and the next method depends only on the argument's static
     * type.
     */
    R visitDescriptor(kotlin.reflect.jvm.internal.impl.descriptors.c descriptor, D param);

    R visitDescriptor(kotlin.reflect.jvm.internal.impl.descriptors.b descriptor, D param);

    R visitModuleDeclaration(ModuleDeclaration descriptor, D param);

    R visitTypeParameterRef(TypeParameterRef descriptor, D param);

    R visitParameterDeclaration(ParameterDeclaration descriptor, D param);
}
