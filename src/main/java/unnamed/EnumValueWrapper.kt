/*
 * An annotation argument holding an enum constant, which reports that constant's enum class id and
 * entry name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

class EnumValueWrapper(
    name: Name?,
    val enumValue: Enum<*>
) : ReflectAnnotationArgument(name), ClassIdProvider {

    override fun getEnumClassId(): ClassId {
        var klass: Class<*> = enumValue.javaClass
        // A constant with its own body is an anonymous subclass, so its enclosing class is the
        // enum itself.
        if (!klass.isEnum) klass = klass.enclosingClass
        return ReflectClassUtilKt.getClassId(klass)
    }

    override val entryName: Name
        get() = Name.identifier(enumValue.name)
}
