/*
 * Keeps a splash image and its SplashInfo in step with server events, storing the info JSON and
 * the download status in the Splash preferences. onSplashEvent loads the stored info and parses
 * the event data into splashInfo. It then stores that info directly when its id is at most 0,
 * downloads the big image on a new thread when the image changed or the last download failed, or
 * saves the new info with the old file path when only other content changed. downloadSplash
 * fetches the bitmap, writes it as a JPEG in the cache folder, records the path, saves the info,
 * sets the status and deletes other files there. loadSplashInfo must run before isDownloadSuccess
 * is read, because it sets the lateinit downloadStatus.
 */
package unnamed

import android.app.ContextProvider
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.ui.splash.SplashActivity
import com.solvevio.json.JsonUtil
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

object SplashManager {
    private var imageUrl: String = ""
    /**
     * Set only by loadSplashInfo; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activityString: String
    lateinit var downloadStatus: String
    private var splashInfo: SplashInfo = SplashInfo()

    const val DEFAULT_INDEX: Int = 0
    /**
     * loadSplashInfo sets this to duration + 1 inside the stored info's time window and to 0
     * outside it, and leaves it unchanged when no info is stored.
     */
    private var currentIndex: Int = DEFAULT_INDEX

    fun putStringPref(type: MagaSharedPreferences, key: String, value: String) {
        UiUtils.getPreferences(type).edit().putString(key, value).apply()
    }

    fun getStringPref(type: MagaSharedPreferences, key: String, defValue: String): String {
        // The concatenation always yields a non-null String; a null result would become the text
        // "null".
        return "" + UiUtils.getPreferences(type).getString(key, defValue)
    }

    /**
     * Deletes every regular file in dir except fileName and keeps subfolders. It returns false
     * only when dir is missing or is not a folder, and true even if some deletes fail.
     */
    fun deleteOtherFiles(dir: String, fileName: String): Boolean {
        val folder = File(dir)
        if (!folder.exists() || !folder.isDirectory) return false
        for (i in folder.listFiles()) {
            try {
                if (i.isFile && i.name != fileName) File(i.absolutePath).delete()
            } catch (e: Exception) {

            }
        }
        return true
    }

    /**
     * Reuses the imageUrl and splashInfo from the last startDownload or event, and runs on the
     * caller's thread.
     */
    @JvmStatic
    fun downloadSplash() {
        downloadSplash(imageUrl, splashInfo)
    }

    private fun downloadSplash(netUrl: String, info: SplashInfo) {
        try {
            val url = URL(netUrl)
            val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            conn.readTimeout = 5000
            conn.requestMethod = "GET"
            conn.doInput = true

            // Reading inputStream opens the connection, so the later connect() call has no further
            // effect; disconnect runs even if decoding throws.
            val bitmap = try {
                val inputStream = conn.inputStream
                conn.connect()
                // decodeStream returns null for data it cannot decode; compress on that null then
                // throws, and the catch below records "Fail".
                inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                conn.disconnect()
            }

            val pathDir = ContextProvider.get().cacheDir.toString() + "/SampleAppSplash/"
            val file = File(pathDir)
            if (!file.exists()) file.mkdirs()

            // A timestamped name gives each download a new file; the older files are removed only
            // after the info has been saved.
            val file_name = System.currentTimeMillis().toString() + ".jpg"
            FileOutputStream(File(pathDir, file_name)).use { outStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream)
            }

            info.path = pathDir + file_name
            // saveSplashInfo stores this only when the id is positive, so a download for an info
            // with id 0 writes the file but not the info.
            saveSplashInfo(JsonUtil.parseJSONObject(JsonUtil.toJson(info)))
            putStringPref(MagaSharedPreferences.Splash, "key_download_splash_status", "Success")
            deleteOtherFiles(pathDir, file_name)
        } catch (e: Exception) {
            // A "Fail" status makes the next type-1 event try the download again, because
            // isDownloadSuccess is then false.
            putStringPref(MagaSharedPreferences.Splash, "key_download_splash_status", "Fail")
        }
    }

    /**
     * Returns an empty SplashInfo when nothing is stored.
     */
    fun loadSplashInfo(curTime: Long): SplashInfo {
        val setting = MagaSharedPreferences.Splash

        activityString = getStringPref(setting, "key_splash_information", "")

        downloadStatus = getStringPref(setting, "key_download_splash_status", "Fail")

        var remoteSplasInfo = SplashInfo()
        // Get the remote activity information from the last update
        if (!TextUtils.isEmpty(activityString)) {
            remoteSplasInfo = parseSplashInfo(activityString)
            if (isWithinWindow(curTime, remoteSplasInfo)) {
                // Example: a stored duration of 3 inside the window gives index 4.
                currentIndex = remoteSplasInfo.duration + 1
            }else{
                currentIndex = DEFAULT_INDEX
            }
        }

        return remoteSplasInfo
    }

    fun parseSplashInfo(str: String): SplashInfo {
        return try {
            JsonUtil.fromJson(str, SplashInfo::class.java) ?: SplashInfo()
        } catch (e: Exception) {
            SplashInfo()
        }
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun isWithinWindow(
        current: Long,
        remoteSplasInfo: SplashInfo
    ): Boolean {
        // Both ends of the window are exclusive: current equal to startTime or endTime is outside
        // it.
        return remoteSplasInfo.id > 0 && current < remoteSplasInfo.endTime && current > remoteSplasInfo.startTime
    }

    val isDownloadSuccess: Boolean
        get() = downloadStatus == "Success"

    /**
     * The thread captures the current splashInfo object, and the download writes its path into
     * that same object.
     */
    fun startDownload(netUrl: String) {
        imageUrl = netUrl
        val info = splashInfo
        val task = Thread { downloadSplash(netUrl, info) }
        task.start()
    }

    fun onSplashEvent(event: SplashEvent) {
        // Only events of type 1 are handled; all others are ignored.
        if (event.type == 1) {
            val remoteSplasInfo =
                loadSplashInfo(SplashActivity.currentTime)
            // A null data becomes the text "null", so parsing is still tried; parseSplashInfo
            // returns an empty SplashInfo when parsing fails or yields null.
            splashInfo = if(TextUtils.isEmpty("" + event.data)) SplashInfo()
            else parseSplashInfo("" + event.data)

            // saveSplashInfo clears the stored info only for id -1; any other id of 0 or below
            // leaves it unchanged.
            if (splashInfo.id <= 0) {
                saveSplashInfo(
                    JsonUtil.parseJSONObject(JsonUtil.toJson(splashInfo))
                )
            } else {
                // Reads as (image present and changed) || last download failed, so a failed
                // download is retried even when the image is unchanged.
                if (!TextUtils.isEmpty(splashInfo.bigImg) && splashInfo.bigImgChanged(remoteSplasInfo) || !isDownloadSuccess) {
                    val bigImg = splashInfo.bigImg
                    if (bigImg != null) {
                        startDownload(bigImg)
                    }
                } else if (!TextUtils.isEmpty(splashInfo.bigImg) && !splashInfo.equalsContent(
                        remoteSplasInfo
                    )
                ) {
                    // The image is unchanged, so the new info keeps the file already downloaded.
                    splashInfo.path = remoteSplasInfo.path
                    saveSplashInfo(
                        JsonUtil.parseJSONObject(JsonUtil.toJson(splashInfo))
                    )
                }
            }
        }
    }

    /**
     * Parses the JSON again only to check the id: a positive id stores the JSON, -1 clears the
     * stored info, and any other id stores nothing.
     */
    fun saveSplashInfo(info: JSONObject?) {
        if (info == null) return

        val infoText = info.toString()
        val splashInfo = parseSplashInfo(infoText)
        if (splashInfo.id > 0) {
            putStringPref(
                MagaSharedPreferences.Splash,
                "key_splash_information",
                info.toString()
            )
        } else if (splashInfo.id == -1) {
            putStringPref(
                MagaSharedPreferences.Splash,
                "key_splash_information",
                ""
            )
        }
    }
}
