package unnamed;

import android.graphics.Rect;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Reports window geometry: the frame and whether the window is fullscreen.
 */
public interface WindowFrameProvider {
    /**
     * Returns the current window frame for the specified window.
     */
    @NonNull
    Rect getWindowFrame(@NonNull Window window);

    boolean isWindowFullscreen(@NonNull Window window);
}
