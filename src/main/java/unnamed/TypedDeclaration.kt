/*
 * Marker subtype whose implementers report the TypeDescriptor that contains them.
 */
package unnamed

public interface TypedDeclaration : Marker {
    fun getContainingType() : TypeDescriptor;
}
