package unnamed

/** An image (or other file) shared with its title and caption (see ShareMediaContent). */
class ShareFileContent(source: Any?) : ShareMediaContent(source)
