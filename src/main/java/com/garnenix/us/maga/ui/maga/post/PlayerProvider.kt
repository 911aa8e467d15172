package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import unnamed.VideoPlayer

object PlayerProvider : () -> VideoPlayer {
    override fun invoke(): VideoPlayer {
        // Each call asks MockVideoProvider for its player, and nothing is cached here.
        return MockVideoProvider.getProvider()
    }
}
