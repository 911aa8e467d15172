/*
 * Declares a marker interface that extends SimpleType and adds no members.
 */
package unnamed

interface SimpleTypeMarker : SimpleType
