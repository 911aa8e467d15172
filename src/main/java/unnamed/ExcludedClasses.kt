/*
 * Extension check on ClassIdRegistry. Any descriptor that is not a companion object gives false.
 * For a companion object, it tests whether the outerClassId of DescriptorUtilsKt.h's result is
 * among classIds().
 */
@file:JvmName("ExcludedClasses")

package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

fun ClassIdRegistry.isExcluded(
    classDescriptor: ClassDescriptor
): Boolean {
    if (!DescriptorUtils.isCompanionObject(classDescriptor)) {
        return false
    }
    val fqNameOrNull = DescriptorUtilsKt.h(classDescriptor)
    return fqNameOrNull?.outerClassId() in classIds()
}
