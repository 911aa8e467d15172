/*
 * Sets up EmojiCompat from an emoji font file on disk. init builds a config whose loader reads
 * that file on a separate thread. Init callbacks then set isEnable, which the layout factory reads
 * to decide whether to create emoji views. The flag becomes true only after the library reports
 * success.
 */
package cn.melbezo.frodo.app.view

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import unnamed.Logger

class FrodoEmojiCompat(file: File) :
    EmojiCompat.Config(FileMetadataLoader(file)) {
    companion object {
        private const val TAG = "SkinEmojiCompat"
        /**
         * Guards against running init twice; it is cleared on failure so a later call can retry.
         */
        private var init = false
        var isEnable = false

        @SuppressLint("ObsoleteSdkInt")
        fun init(file: File) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (init) return
                init = true
                if (file.exists()) {
                    val config: EmojiCompat.Config = FrodoEmojiCompat(file)
                    config.registerInitCallback(object :
                        EmojiCompat.InitCallback() {
                        override fun onFailed(throwable: Throwable?) {
                            super.onFailed(throwable)
                            Logger.error(TAG, throwable)
                            isEnable = false
                            init = false
                        }

                        override fun onInitialized() {
                            super.onInitialized()
                            Logger.log(TAG, "SkinEmojiCompat onInitialized")
                            isEnable = true
                        }
                    })
                    // Makes EmojiCompat replace every emoji with glyphs from this font, not only
                    // those the system cannot draw.
                    config.setReplaceAll(true)
                    EmojiCompat.init(config)
                } else {
                    // A missing file leaves init set, so later calls return early even if the file
                    // appears afterwards.
                    isEnable = false
                }
            }
        }
    }

    class FileMetadataLoader(private val file: File) : EmojiCompat.MetadataRepoLoader {
        @RequiresApi(19)
        override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
            val task = MetadataLoadTask(file, loaderCallback)
            val thread = Thread(task)
            thread.name = "Emoji"
            // Loading stays off the caller's thread, and a non-daemon thread keeps the process
            // alive until the font is read.
            thread.isDaemon = false
            thread.start()
        }
    }

    class MetadataLoadTask(
        private val file: File,
        private val mLoaderCallback: EmojiCompat.MetadataRepoLoaderCallback
    ) : Runnable {

        @RequiresApi(api = 19)
        override fun run() {
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(file)
                // The same file supplies both the Typeface and the metadata stream; any throwable,
                // including an unreadable font, goes to onFailed.
                mLoaderCallback.onLoaded(
                    MetadataRepo.create(
                        Typeface.createFromFile(file),
                        inputStream
                    )
                )
            } catch (e: Throwable) {
                mLoaderCallback.onFailed(e)
            } finally {
                // The stream is closed on both paths; it is still null if opening the file failed.
                if (null != inputStream) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
