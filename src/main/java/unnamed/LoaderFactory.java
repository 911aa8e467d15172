package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A factory that creates ImageLoader instances.
 */
public interface LoaderFactory {
    /** Create a new ImageLoader with the given options. */
    @NonNull
    ImageLoader createLoader(@NonNull Context context, @NonNull LoaderOptions options);
}
