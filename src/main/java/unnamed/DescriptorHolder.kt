/*
 * Contract for any object that exposes a descriptor of type cu.
 */
package unnamed

internal interface DescriptorHolder {
    val descriptor: cu
}
