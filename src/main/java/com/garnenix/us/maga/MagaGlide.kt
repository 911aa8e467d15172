/*
 * Configures Glide for the app through an AppGlideModule. Images are cached on disk in the app's
 * internal cache, and manifest module discovery is off. On top of the base components, the OkHttp
 * progress module registers first and the WebP module second.
 */
package com.garnenix.us.maga

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.webp.WebpGlideLibraryModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.garnenix.us.maga.ui.media.image.OkHttpProgressGlideModule

class MagaGlide :  AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // Disk cache comes from InternalCacheDiskCacheFactory.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context))
    }

    /**
     * Returning false keeps Glide from loading modules declared in the manifest, so only the
     * modules registered below take part.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }


    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // Registered after the base module, then WebpGlideLibraryModule, in that order.
        OkHttpProgressGlideModule().registerComponents(context, glide, registry)
        WebpGlideLibraryModule().registerComponents(context, glide, registry)
    }
}
