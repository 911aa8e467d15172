/*
 * Describes an action by its string, minimum version number and name.
 */
package unnamed

interface ActionInfo {
    val action: String
    val minVersion: Int
    fun name(): String
}
