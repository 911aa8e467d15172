/*
 * Returns a fixed SemanticVersion of 1.8.10, built anew on each call.
 */
package unnamed

object VersionProvider {

    fun currentVersion(): SemanticVersion = SemanticVersion(1, 8, 10)
}
