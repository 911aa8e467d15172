package unnamed;

import android.net.Uri;

/**
 * The tag of a video's media source: the address it plays from and the entry it was chosen from.
 */
public final class VideoSourceInfo {
    public final Uri uri;
    public final VideoUrlInfo urlInfo;

    public VideoSourceInfo(Uri uri, VideoUrlInfo urlInfo) {
        this.uri = uri;
        this.urlInfo = urlInfo;
    }
}
