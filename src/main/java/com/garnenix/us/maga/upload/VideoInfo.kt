package com.garnenix.us.maga.upload

/**
 * duration is kept as a property alongside the other video metadata.
 */
class VideoInfo(var width: Int, var height: Int, var duration: Long, var rotation: Int) {
    companion object {
        fun create(width: Int, height: Int, duration: Long, rotation: Int): VideoInfo {
            return VideoInfo(width, height, duration, rotation)
        }
    }
}
