/*
 * Holds a read-only map from Int keys to ItemInfo values.
 */
package unnamed

class MapHolder(val map: Map<Int, ItemInfo>)
