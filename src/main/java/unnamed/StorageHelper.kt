package unnamed

import android.app.ContextProvider
import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where the app keeps its files: named folders under the app's own storage (external when there
 * is one), cache folders, and public folders of the device.
 */
class StorageHelper private constructor(private val context: Context) {

    /** The app's own files folder, on external storage when it is there. */
    fun getRootDir(): File = context.getExternalFilesDir(null) ?: context.filesDir

    /** The folder of that name under the root folder, made when missing. */
    fun getDir(name: String): File = File(getRootDir(), name).also { FileUtils.prepareDir(it) }

    /** The app's cache folder (what the settings screen measures and clears). */
    val cacheFile: File get() = context.externalCacheDir ?: context.cacheDir

    /** The cache folder of that name, made when missing. */
    fun getCacheDir(name: String): File =
        File(context.externalCacheDir ?: context.cacheDir, name).also { FileUtils.prepareDir(it) }

    /** The sub folder of a public folder of the device (DCIM, Download...), made when missing. */
    fun getPublicDir(type: String, sub: String): File =
        File(Environment.getExternalStoragePublicDirectory(type), sub).also { FileUtils.prepareDir(it) }

    companion object {
        @Volatile
        private var instance: StorageHelper? = null

        @JvmStatic
        fun getInstance(): StorageHelper =
            instance ?: synchronized(this) {
                instance ?: StorageHelper(ContextProvider.get().applicationContext).also { instance = it }
            }

        @JvmStatic
        fun isDirectoryHasChildren(file: File): Boolean = file.isDirectory && !file.list().isNullOrEmpty()

        /** Deletes all but the keep newest entries of dir. */
        @JvmStatic
        fun clearOldFiles(dir: File, keep: Int) {
            val children = dir.listFiles() ?: return
            children.sortedByDescending { it.lastModified() }.drop(keep).forEach { it.deleteRecursively() }
        }
    }
}
