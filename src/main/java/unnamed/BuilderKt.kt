/*
 * Creates a ScopeBuilder, lets the block configure it, then returns its result.
 */
package unnamed

internal fun build(block: (ScopeBuilder) -> Unit): ResponseStatus {
    val scope = ScopeBuilder()
    block(scope)
    return scope.result()
}
