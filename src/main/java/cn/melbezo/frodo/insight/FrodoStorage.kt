package cn.melbezo.frodo.insight

import java.io.File

/**
 * The directories that Insight reads logs from and writes its own files to.
 */
object FrodoStorage {
    private fun context() = FrodoInsight.getAppContext()

    private fun dir(parent: File, name: String): File = File(parent, name).apply { mkdirs() }

    /** Scratch space of one upload; the caller deletes it afterwards. */
    fun tempDir(): File = dir(context().cacheDir, "insight-temp")

    /** Crash logs that xCrash writes. */
    fun crashLogDir(): File = dir(context().filesDir, "insight/crash")

    /** Everything crash related that goes into an app-log upload. */
    fun crashDir(): File = crashLogDir()

    fun defaultLogDir(): File = dir(context().filesDir, "log")

    fun defaultLogCacheDir(): File = dir(context().cacheDir, "log")

    fun dataDir(): File = dir(context().filesDir, "insight/data")

    fun prefsDir(): File = File(context().applicationInfo.dataDir, "shared_prefs")
}
