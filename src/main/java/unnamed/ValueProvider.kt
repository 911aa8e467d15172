/*
 * Descriptor that supplies a Binding through getBinding.
 */
package unnamed

interface ValueProvider : Descriptor {
	fun getBinding(): Binding
}
