package unnamed

import xcrash.ILibLoader

/**
 * Loads the crash-capture native libraries by name.
 */
interface LibraryLoader : ILibLoader {
    fun load(library: String)

    override fun loadLibrary(libName: String) = load(libName)
}
