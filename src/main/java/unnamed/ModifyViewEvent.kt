package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * Drives the topic editor of the content review screen: "show" (with the post to edit, pid) opens
 * it, "modify" (with the chosen topic) applies that topic to the post.
 */
class ModifyViewEvent(val type: String, val pid: Long?, val topic: Topic?)
