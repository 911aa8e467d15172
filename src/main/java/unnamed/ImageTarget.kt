package unnamed

/**
 * A Glide target that the caller fills itself (Glide's CustomTarget), under the name these files use.
 */
typealias ImageTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>
