/*
 * Describes one method parameter found by reflection: its type, annotations, optional name and
 * vararg flag. It always reports that it is not from source, and getName gives null when no name
 * was supplied. For example, a vararg parameter named xs prints as "ReflectParameter: vararg xs:
 * <type>".
 */
package unnamed

import java.lang.annotation.Annotation

class ReflectParameter(private val type: ReflectType, private val reflectAnnotations: Array<out Annotation>, private val name: String?, private val vararg: Boolean) : ReflectElement(), TypedNamedElement {

    override val isFromSource: Boolean
        get() = false

    override fun findAnnotation(fqName: QualifiedName): ReflectAnnotation? = reflectAnnotations.findAnnotation(fqName)

    override val annotations: List<ReflectAnnotation> get() = reflectAnnotations.getAnnotations()

    override fun getType(): ReflectType = type

    override fun getName(): SimpleName? = name?.let { SimpleName.of(name) }

    override val isVararg: Boolean
        get() = vararg

    override fun toString(): String = "${this::class.java.name}: ${if (isVararg) "vararg " else ""}${getName()}: ${getType()}"

}
