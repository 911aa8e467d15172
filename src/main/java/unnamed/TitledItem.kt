/*
 * Marker-derived interface for items that expose a title string.
 */
package unnamed

interface TitledItem : Marker {
    val title: String
}
