package cn.melbezo.frodo.insight.crash

import android.os.Debug
import cn.melbezo.frodo.insight.FrodoStorage
import java.io.File

/**
 * Heap dumps for memory crashes.
 */
object Tailor {
    fun getHprof(): File = File(FrodoStorage.dataDir(), "tailor.hprof")

    /**
     * Writes the heap of this process to path. The platform's dump is complete; compress only
     * says whether the caller wanted it shrunk on devices that allow it.
     */
    fun dumpHprofData(path: String, compress: Boolean) {
        Debug.dumpHprofData(path)
    }
}
