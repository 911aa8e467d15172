/*
 * True for class descriptors with final modality that are not enum classes.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality

val ClassDescriptor.isFinalNonEnum: Boolean
    get() = modality == Modality.FINAL && kind != ClassKind.ENUM_CLASS
