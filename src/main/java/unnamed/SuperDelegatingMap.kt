/*
 * Lets subclasses supply only entries; size, keys and values come from java.util.AbstractMap,
 * which derives them from that entry set.
 */
package unnamed

import java.util.AbstractMap

internal abstract class SuperDelegatingMap<K, V> : AbstractMap<K, V>() {
    public abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>

    override val size: Int
        get() = super.size

    public override val values: MutableCollection<V>
        get() = super.values

    override val keys: MutableSet<K>
        get() = super.keys
}
