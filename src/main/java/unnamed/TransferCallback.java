package unnamed;

/**
 * A listener that a video's preload and playback hand on to the cache's data sources; every
 * caller passes none.
 */
public interface TransferCallback {
}
