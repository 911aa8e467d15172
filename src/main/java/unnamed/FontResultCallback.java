package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

/**
 * Callback for getting font retrieval results.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class FontResultCallback {

    /**
     * Called when the font fetch has failed
     *
     * @param reason the failure reason.
     */
    public abstract void onFontRetrievalFailed(int reason);

    /**
     * Called when a font is retrieved.
     *
     * @param typeface the retrieved Typeface.
     */
    public abstract void onFontRetrieved(Typeface typeface, boolean fontFamilyCached);
}
