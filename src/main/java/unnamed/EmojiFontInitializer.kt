package unnamed

import cn.melbezo.frodo.api.HttpAgentProvider
import cn.melbezo.frodo.app.view.FrodoEmojiCompat
import java.io.File

object EmojiFontInitializer {

    init {
        // Registered at object creation, before requestResource ever asks for "emoji_font".
        ResourceKeys.SUPPORTED.add("emoji_font")
    }

    fun registerFont() {
        ResourceManager.INSTANCE.requestResource("emoji_font", EmojiLoadCallback())
    }

    class EmojiLoadCallback : ProgressTracker() {

        override fun onSuccess(localPath: File) {
            Logger.log("ResourceDelegate", "onPrepared:${localPath.absolutePath}")
            // If emoji support is already enabled, later successful prepares do not initialize it
            // again.
            if (FrodoEmojiCompat.isEnable) return
            FrodoEmojiCompat.init(localPath)
        }

        override fun onError(error: Throwable) {
            Logger.log("ResourceDelegate", error)
        }

    }

    private val resourceCallback: FileTextWriter = object : FileTextWriter {
        override fun writeText(file: File, text: String?) {
            val writer = ResourceLog
            // Resource text is written only while ResourceLog is enabled.
            if (!writer.isEnabled()) return
            writer.write(file, text)
        }
    }

    fun initialize() {
        val manager = ResourceManager.INSTANCE
        // Font registration is posted to run 30 ms later. The writer and User-Agent header are set
        // on the same manager right after.
        ResourceManager.mainHandler.postDelayed({
            registerFont()
        }, 30)
        manager.setCallback(resourceCallback)
        manager.putTag("User-Agent", HttpAgentProvider.userAgent)
    }
}
