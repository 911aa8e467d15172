package unnamed;

import android.content.Context;

public class ScreenUtils {
    /**
     * Rounds the display width over imageSize, never below 1. Width 1080 with size 400 gives 2.7,
     * which rounds to 3.
     */
    public static int getSpanCount(Context mContext, int imageSize) {
        int spanCount = Math.round(((float) mContext.getResources().getDisplayMetrics().widthPixels) / ((float) imageSize));
        return spanCount == 0 ? 1 : spanCount;
    }

    /** Keeps the screen on while view is shown, or lets it turn off again. */
    public static void setKeepScreenOn(android.view.View view, boolean keepOn) {
        view.setKeepScreenOn(keepOn);
    }
}
