package unnamed

import com.garnenix.us.maga.api.entity.Member
import java.io.File

/**
 * A new profile cover: the member whose cover urls changed, or the local file just picked.
 */
class BgImageEvent(val member: Member? = null, val file: File? = null)
