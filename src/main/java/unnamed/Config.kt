/*
 * Holds mutable ad settings with defaults: priority, time, count, height resolver, listener
 * holder; onTick is empty.
 */
package unnamed

class Config constructor(
    var priority: Int = 1,
    order: Int = 1,
    var timeMillis: Long = 0,
    var count: Int = 1,
    var config: AdHeightResolver? = null,
    var listener: ListenerHolder? = null
) {
    fun onTick(currentPosition: Int) {
    }

}
