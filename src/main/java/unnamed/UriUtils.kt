package unnamed

import android.app.ContextProvider
import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import java.io.File

/**
 * Checks on the Uris of picked and shared media: from Android Q on, media is read through its
 * content Uri rather than its file path.
 */
object UriUtils {

    fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** The OSS SDK uploads from a content Uri only where scoped storage makes paths unreadable. */
    fun isUriUploadSupported(): Boolean = isAndroidQ()

    /** A file or content Uri. */
    fun isSupported(uri: Uri): Boolean =
        uri.scheme == ContentResolver.SCHEME_FILE || uri.scheme == ContentResolver.SCHEME_CONTENT

    /** A file Uri whose file exists, or a content Uri that the resolver can open. */
    fun isUriValid(uri: Uri?): Boolean {
        if (uri == null) return false
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).exists() } ?: false
            ContentResolver.SCHEME_CONTENT -> try {
                ContextProvider.get().contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
            } catch (e: Exception) {
                false
            }
            else -> false
        }
    }
}
