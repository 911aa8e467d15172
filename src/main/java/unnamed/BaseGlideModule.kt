package unnamed

/**
 * The app's Glide module base: Glide's AppGlideModule.
 */
typealias BaseGlideModule = com.bumptech.glide.module.AppGlideModule
