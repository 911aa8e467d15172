/*
 * Annotated declaration container that also exposes a list of typed named sections.
 */
package unnamed

public interface ClassContainer : DeclarationContainer, AnnotatedElement {

    public fun getSections() : List<TypedNamedElement>;

}
