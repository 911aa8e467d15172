package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garnenix.us.maga.MagaGlide;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's module: Glide looks this class up by its
 * name at its first use and hands its options and components on to MagaGlide.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MagaGlide appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MagaGlide();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
