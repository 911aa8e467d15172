/*
 * Wraps an ErrorType delegate with its own annotations, keeping them when the delegate is
 * replaced.
 */
package unnamed

public class AnnotatedDelegatingType(delegate: ErrorType, override val annotations: Annotations) : DelegatingSimpleType(delegate) {
    override fun replaceDelegate(delegate: ErrorType) = AnnotatedDelegatingType(delegate, annotations)
}
