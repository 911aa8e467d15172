/*
 * Callback that configures a RefreshContainer using an Android Context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ConfigInitializer {
    void init(@NonNull Context context, @NonNull RefreshContainer layout);
}
