package unnamed

/**
 * Glide's disk cache of the app: the internal cache folder (Glide's InternalCacheDiskCacheFactory).
 */
typealias AppDiskCacheFactory = com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
