/*
 * Gives a fixed bridge name through toString, which returns "JSBridge".
 */
package unnamed

object JsBridgeName {

    override fun toString(): String {
        return "JSBridge"
    }
}
