package com.garnenix.us.maga.upload

/**
 * duration is a bare constructor parameter, not a property, so it is discarded.
 */
class VideoInfo(var width: Int, var height: Int, duration: Long, var rotation: Int) {
    companion object {
        fun create(width: Int, height: Int, duration: Long, rotation: Int): VideoInfo {
            return VideoInfo(width, height, duration, rotation)
        }
    }
}
