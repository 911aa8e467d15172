/*
 * Extension that passes classDescriptor.f() and jvmDescriptor to k and returns its string.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents

fun SignatureBuildingComponents.buildSignature(classDescriptor: ot, jvmDescriptor: String): String =
    k(classDescriptor.f(), jvmDescriptor)
