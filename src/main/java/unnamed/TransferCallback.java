package unnamed;

/**
 * Told how many bytes of a video have been read from the network.
 */
public interface TransferCallback {
    void onTransferred(long bytes);
}
