/*
 * Chooses and prepares the folder for each download type, and forwards download requests to
 * DownloadTaskManager with notifications turned off.
 */
package cn.melbezo.frodo.download

import android.Manifest
import android.app.ContextProvider
import androidx.annotation.RequiresPermission
import java.io.File
import unnamed.DownloadListener
import unnamed.FileUtils
import unnamed.StorageHelper

object DownloadDirs {
    fun download(downloadInfo: DownloadInfo, listener: DownloadListener?) {
        DownloadTaskManager.startDownload(downloadInfo, listener, false)
    }

    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun getDownloadDir(type : DownloadInfo.FileType?): File {
        val dir =
        when (type) {
            DownloadInfo.FileType.APK -> StorageHelper.getInstance().getDir("app");
            // Images and videos both go into the same public DCIM subfolder, named after the app's
            // label.
            DownloadInfo.FileType.IMAGE -> StorageHelper.getInstance()
                .getPublicDir("DCIM", ContextProvider.get().getString(ContextProvider.get().applicationInfo.labelRes));
            DownloadInfo.FileType.VIDEO -> StorageHelper.getInstance()
                .getPublicDir("DCIM", ContextProvider.get().getString(ContextProvider.get().applicationInfo.labelRes));
            else -> StorageHelper.getInstance().getDir("Download");
        }
        // A plain file at the target path is deleted so a directory can be created there; mkdirs
        // also creates any missing parent folders.
        if (dir.isFile) FileUtils.delete(dir)
        if (dir.exists().not()) dir.mkdirs()
        return dir
    }
}
