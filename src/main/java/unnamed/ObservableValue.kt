/*
 * Keeps one value behind a property delegate and lets subclasses veto or react to each write. A
 * read returns the stored value. A write takes the old value and asks beforeChange; only if that
 * returns true is the new value stored, and then afterChange runs.
 */
package unnamed

abstract class ObservableValue<V : Any?>(initialValue: V) : PropertyDelegate<Any?, V> {
    private var value = initialValue

    override fun getValue(thisRef: Any?, property: PropertyDescriptorLike<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: PropertyDescriptorLike<*>, newValue: V) {
        val oldValue = value
        // A false answer leaves the value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, newValue)) return

        value = newValue
        afterChange(property, oldValue, newValue)
    }

    protected open fun beforeChange(property: PropertyDescriptorLike<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    protected open fun afterChange(property: PropertyDescriptorLike<*>, oldValue: V, newValue: V) {
    }
}
