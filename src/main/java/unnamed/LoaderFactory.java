package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A factory that creates ImageLoader2 instances.
 */
public interface LoaderFactory {
    /** Create a new ImageLoader2 with the given options. */
    @NonNull
    ImageLoader2 createLoader(@NonNull Context context, @NonNull LoaderOptions options);
}
