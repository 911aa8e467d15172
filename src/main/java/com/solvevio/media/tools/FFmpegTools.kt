package com.solvevio.media.tools

import unnamed.NativeLoader

object FFmpegTools {
    /** Whether the FFmpeg extension's native library could be loaded on this device. */
    fun isAvailable(): Boolean = NativeLoader.isLoaded("melsania.exo.ffmpeg")
}
