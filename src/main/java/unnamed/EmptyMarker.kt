/*
 * Declares a ShareContent subtype that adds no state or members.
 */
package unnamed

public class EmptyMarker : ShareContent
