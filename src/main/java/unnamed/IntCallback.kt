/*
 * Callback that receives an integer each time a value changes.
 */
package unnamed

interface IntCallback {
    fun onValueChanged(value: Int)
}
