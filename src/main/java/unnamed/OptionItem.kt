package unnamed

import android.net.Uri

/**
 * One option of a BottomSheetView: a local icon, or a remote image (iconUrl) that may show as
 * selected (extra); actionId is what the sheet reports when it is picked.
 */
class OptionItem(
    val text: String?,
    val iconRes: Int,
    val actionId: Int,
    val iconUrl: Uri? = null,
    val extra: Boolean = false
)
