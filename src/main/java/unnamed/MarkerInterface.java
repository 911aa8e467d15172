/*
 * Interface that adds no members of its own to Marker.
 */
package unnamed;

public interface MarkerInterface extends Marker {
}
