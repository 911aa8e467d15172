/*
 * Callback that receives a Context and the Throwable when a crash is reported.
 */
package unnamed;

import android.content.Context;

public interface CrashHandler {
    void onCrash(Context context, Throwable throwable);
}
