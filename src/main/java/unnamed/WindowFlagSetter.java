/*
 * Callback contract that receives a Window and a theme resource id for applying window flags.
 */
package unnamed;

import android.view.Window;

public interface WindowFlagSetter {
    void applyWindowFlags(Window window, int themeResId);
}
