/*
 * Property descriptor adding lateinit and const flags and a getter that links back to its
 * property.
 */
package unnamed

interface PropertyDescriptorLike<V> : VariableDescriptor<V> {

    fun isLateinit(): Boolean

    fun isConst(): Boolean

    fun getGetter(): Getter<V>

    interface Accessor<V> {
        fun getProperty(): PropertyDescriptorLike<V>
    }


    interface Getter<V> : Accessor<V>, GetterBase<V>
}
