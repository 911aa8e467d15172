/*
 * Marker interface that extends ScopeElement and adds no members.
 */
package unnamed

interface CoroutineScopeHolder : ScopeElement
