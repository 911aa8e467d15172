package unnamed

import java.io.File

object DistDirHelper {
    /**
     * Leaves dir as an empty directory.
     */
    fun clean(dir: File) {
        dir.deleteRecursively()
        dir.mkdirs()
    }
}
