package unnamed

/**
 * The extra Glide components the app registers: WebP decoding (webpdecoder's library module).
 */
typealias ExtraGlideModule = com.bumptech.glide.integration.webp.WebpGlideLibraryModule
