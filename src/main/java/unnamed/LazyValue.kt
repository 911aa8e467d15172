package unnamed

import kotlin.reflect.KProperty

/**
 * A value built on first read; isInitialized tells whether it has been. A property may delegate
 * to it (`by`).
 */
interface LazyValue<out T> {
    val value: T

    val isInitialized: Boolean

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
}
