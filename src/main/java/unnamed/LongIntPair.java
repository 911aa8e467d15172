/*
 * Mutable pair of a long timestamp and an int count.
 */
package unnamed;

public final class LongIntPair {
    public long timestamp;
    public int count;

    public LongIntPair(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
