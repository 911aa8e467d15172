/*
 * Keeps one lazily created SimpleVideoPlayerProvider, hands it out as a VideoPlayer, and pauses it
 * only while it is playing.
 */
package com.garnenix.us.maga.ui.media.video

import unnamed.VideoPlayer

object MockVideoProvider {

    val playerProvider: SimpleVideoPlayerProvider by lazy {
        SimpleVideoPlayerProvider()
    }

    fun getProvider(): VideoPlayer {
        return playerProvider
    }

    fun pauseIfPlaying() {
        if (playerProvider.isPlaying()) {
            playerProvider.pause()
        }
    }
}
