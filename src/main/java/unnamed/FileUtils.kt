package unnamed

import android.webkit.MimeTypeMap
import com.google.common.hash.Hashing
import com.google.common.io.Files
import java.io.File
import java.io.IOException

/**
 * File helpers of the download, upload and resource code.
 */
object FileUtils {

    /**
     * Makes sure dir is a directory: a plain file in its place is removed first.
     */
    @JvmStatic
    fun prepareDir(dir: File) {
        if (dir.isFile) {
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * Deletes a file or a whole directory; a null or missing file is left alone.
     */
    @JvmStatic
    fun delete(file: File?): Boolean {
        if (file == null || !file.exists()) {
            return false
        }
        return file.deleteRecursively()
    }

    @JvmStatic
    fun deleteQuietly(file: File?): Boolean {
        return try {
            delete(file)
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun forceDelete(file: File) {
        if (file.exists() && !file.deleteRecursively()) {
            throw IOException("Unable to delete $file")
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun deleteDirectory(dir: File) {
        if (dir.exists() && !dir.deleteRecursively()) {
            throw IOException("Unable to delete directory $dir")
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(src: File, dest: File) {
        src.copyTo(dest, overwrite = true)
    }

    /**
     * Lower-case hex MD5 of the file's bytes.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun md5(file: File): String = Files.asByteSource(file).hash(Hashing.md5()).toString()

    /**
     * The part of the name after its last dot, or "" when there is none.
     */
    @JvmStatic
    fun getFileNameExtension(file: File): String {
        val name = file.name
        val dot = name.lastIndexOf('.')
        return if (dot < 0) "" else name.substring(dot + 1)
    }

    /**
     * The MIME type that the file's extension stands for, or null when it is unknown.
     */
    @JvmStatic
    fun getMimeType(file: File): String? {
        val ext = getFileNameExtension(file).lowercase()
        if (ext.isEmpty()) {
            return null
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }
}
