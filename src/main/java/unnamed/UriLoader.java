/*
 * Glide model loader for http and https Uris: it turns each Uri into a GlideUrl built from the
 * Uri's string form and hands loading to a GlideUrl loader. The nested factory wires it to
 * whichever GlideUrl-to-InputStream loader the registry supplies, so these Uris load by the same
 * path as GlideUrl models.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Scheme matching is exact and case-sensitive; a Uri without a scheme gives null, which is not
     * in the set, so it is not handled.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("http", "https")));
    public final ModelLoader<GlideUrl, Data> modelLoader;

    /**
     * Constructor for UriLoader that uses the provided ModelLoader for GlideUrls.
     *
     * @param concreteLoader The ModelLoader to use.
     */
    public UriLoader(ModelLoader<GlideUrl, Data> concreteLoader) {
        this.modelLoader = concreteLoader;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(
            @NonNull Uri model, int width, int height, @NonNull Options options) {
        // Width, height and options pass through unchanged; only the model type changes.
        return modelLoader.buildLoadData(new GlideUrl(model.toString()), width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return SCHEMES.contains(model.getScheme());
    }

    /**
     * Factory class for creating {@code UriLoader} instances.
     */
    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Asks the registry for the GlideUrl-to-InputStream loader and wraps it.
            return new UriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
