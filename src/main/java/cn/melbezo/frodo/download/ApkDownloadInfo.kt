/*
 * Holds an APK download's name, URL and version as read by Gson; the task tag and the file name
 * are both appName-version.apk, so entries with equal name and version share one task, and a
 * missing field shows up as the text null in both.
 */
package cn.melbezo.frodo.download

import com.google.gson.annotations.SerializedName

class ApkDownloadInfo : DownloadInfo {
    @SerializedName("appName")
    private var appName: String? = null

    @SerializedName("download_url")
    private var downloadUrl: String? = null

    @SerializedName("version")
    private var version: String? = null

    override fun getDownloadTaskTag(): String {
        return "$appName-$version.apk"
    }

    override fun getDownloadUrl(): String? {
        return downloadUrl;
    }

    override fun getFileName(): String {
        return String.format("%s-%s.apk", appName, version)
    }

    override fun getFileType(): DownloadInfo.FileType {
        return DownloadInfo.FileType.APK;
    }
}
