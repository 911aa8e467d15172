package unnamed

/**
 * Loads a native library by its short name ("mmkv" for libmmkv.so).
 */
interface NativeLibraryLoader {
    fun load(name: String)
}
