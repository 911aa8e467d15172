/*
 * Narrows nv2 so that implementers expose their class descriptor as an ot.
 */
package unnamed

internal interface ClassDescriptorProvider : nv2 {
    override val classDescriptor: ot
}
