package unnamed

/**
 * The transition Glide hands a target with its resource, under the name these files use.
 */
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>
