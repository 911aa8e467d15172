package unnamed;

/**
 * An adapter that preloads the items after the one playing.
 */
public interface PreloadAdapter {
    /** How many positions after the playing one are looked at. */
    int maxUnderItemNum();

    /** How many of them are preloaded at most. */
    int preloadLength();

    boolean itemMeetConditions(int position);

    void preload(int position);
}
