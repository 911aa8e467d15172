package unnamed

import com.liulishuo.okdownload.DownloadTask

/**
 * The resource keys that ResourceManager handles; each user of a resource adds its key.
 */
object ResourceKeys {
    val SUPPORTED: MutableSet<String> = HashSet()
}

/**
 * The resource key a download task was created for (its tag).
 */
fun keyOf(task: DownloadTask): String? = task.tag as? String
