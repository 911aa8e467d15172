/*
 * Exposes a ScopeBuilder to callers that need one.
 */
package unnamed

interface BuilderProvider {
    fun getBuilder(): ScopeBuilder
}
