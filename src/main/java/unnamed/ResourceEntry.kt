package unnamed

import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * One entry of the config's "resource" object (a font, an effect pack): where to fetch it and
 * what its MD5 must be. status and file are ResourceManager's own: -1 downloading, 1 ready in
 * file, 0 failed or not available.
 */
class ResourceEntry {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("md5")
    var md5: String? = null

    /** 1: the download is a zip archive, unpacked into a directory. */
    @SerializedName("zip")
    var zip: Int = 0

    /** 1: kept in the shared storage directory, else in the app's files. */
    @SerializedName("external_dir")
    var externalDir: Int = 0

    /** 1: download on Wi-Fi only. */
    @SerializedName("download_option")
    var downloadOption: Int = 0

    /** Only type 1 entries are handled. */
    @SerializedName("type")
    var type: Int = 0

    @Transient
    var status: Int = 0

    @Transient
    var file: File? = null

    /** An entry can be fetched only with both a url and an MD5. */
    val isAvailable: Boolean
        get() = !url.isNullOrEmpty() && !md5.isNullOrEmpty()
}
