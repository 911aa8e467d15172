package unnamed

/**
 * The album cell of the collection grid (AlbumCollectHolder); isAddable says whether tapping it
 * may pick more images.
 */
class AlbumCollect(var isAddable: Boolean = true)
