package com.garnenix.us.maga

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.garnenix.us.maga.ui.media.image.OkHttpProgressGlideModule
import unnamed.AppDiskCacheFactory
import unnamed.BaseGlideModule
import unnamed.ExtraGlideModule

class MagaGlide :  BaseGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // Disk cache comes from AppDiskCacheFactory.
        builder.setDiskCache(AppDiskCacheFactory(context))
    }

    /**
     * Manifest parsing is off; the extra modules are registered by hand in registerComponents.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }


    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // Registered after the base module, then ExtraGlideModule, in that order.
        OkHttpProgressGlideModule().registerComponents(context, glide, registry)
        ExtraGlideModule().registerComponents(context, glide, registry)
    }
}
