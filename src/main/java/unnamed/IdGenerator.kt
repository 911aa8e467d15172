package unnamed

import cn.melbezo.frodo.insight.InsightKey
import java.util.UUID

/**
 * Ids of Insight records: the kind's name, then a random part ("VIDEO_3f2a...").
 */
object IdGenerator {
    fun generateId(key: InsightKey): String = key.name + "_" + UUID.randomUUID().toString().replace("-", "")
}
