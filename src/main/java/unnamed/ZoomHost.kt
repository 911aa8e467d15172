package unnamed

/**
 * A host of a zoomable view (ZoomableImageView).
 */
interface ZoomHost {
    interface Zoomable {
        /** Whether the view shows its content at the scale it fits in, unzoomed. */
        fun isAtDefaultScale(): Boolean
    }
}
