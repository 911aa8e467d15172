/*
 * Exposes a single long identifier through getId for implementing types.
 */
package unnamed;

public interface Identifiable {
    long getId();
}
