/*
 * Implements NativeLibraryLoader by loading the named native library through ReLinker with the
 * application context from ServiceLocator.
 */
package com.garnenix.us.maga.provider

import androidx.annotation.Keep
import cn.melsania.framework.ServiceLocator
import com.getkeepsafe.relinker.ReLinker
import unnamed.NativeLibraryLoader

@Keep
class NativeReLinkerLoader : NativeLibraryLoader {
    override fun load(name: String) {
        ReLinker.loadLibrary(ServiceLocator.getAppContext(), name)
    }
}
