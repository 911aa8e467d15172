package unnamed;

import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * ExoPlayer's listener of data transfers, as the video cache and the bandwidth meter name it.
 */
public interface DataTransferListener extends TransferListener {
}
