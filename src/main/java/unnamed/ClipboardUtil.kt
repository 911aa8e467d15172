/*
 * Reads and clears the system clipboard through the app-wide context from ContextProvider; both
 * calls catch every Throwable, log it under the ClipBoardUtil tag and carry on.
 */
package unnamed

import android.app.ContextProvider
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {


    fun getClipboardData(): String? {
        try {
            val clipboard =
                ContextProvider.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val primaryClip = clipboard.primaryClip
            // Only the first item is read; a clip with no items makes getItemAt throw, which lands
            // in the catch and yields null.
            if (primaryClip?.description != null) {
                return primaryClip.getItemAt(0).text.toString()
            }
        } catch (t: Throwable) {
            Logger.logError("ClipBoardUtil", "getClipBoardData Error -> [${t.message}]")
        }
        return null
    }


    fun clearClipboardData() {
        try {
            val clipboard =
                ContextProvider.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(null, "")
            clipboard.setPrimaryClip(clipData)
        } catch (t: Throwable) {
            Logger.logError("ClipBoardUtil", "clearBoardData Error -> [${t.message}]")
        }
    }
}
