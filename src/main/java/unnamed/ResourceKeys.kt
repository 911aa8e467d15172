package unnamed

import com.liulishuo.okdownload.DownloadTask

/**
 * The resource keys that ResourceManager handles.
 */
object ResourceKeys {
    val SUPPORTED: Set<String> = setOf("emoji_font")
}

/**
 * The resource key a download task was created for (its tag).
 */
fun keyOf(task: DownloadTask): String? = task.tag as? String
