// Stand-in for com.zhihu.android:matisse (not served): where a photo taken from the picker would
// be stored (the stand-in picker offers no camera).
package unnamed;

public class CaptureConfig {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureConfig(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
