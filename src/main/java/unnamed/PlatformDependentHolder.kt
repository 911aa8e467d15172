/*
 * Holds the fully qualified name kotlin.internal.PlatformDependent as a shared top-level value.
 */
package unnamed

val platformDependentId =
    FqName("kotlin.internal.PlatformDependent")
