/*
 * Holds a KotlinTypeRef and an enabled flag, both fixed at construction.
 */
package unnamed

class TypedToggle(type: KotlinTypeRef, enabled: Boolean) {
    val type: KotlinTypeRef

    val isEnabled: Boolean

    init {
        this.type = type
        this.isEnabled = enabled
    }
}
