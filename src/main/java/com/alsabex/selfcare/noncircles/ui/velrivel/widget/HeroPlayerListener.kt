/*
 * Gives the HeroWidget the YouTube player by storing it in the widget's videoPlayer field once the
 * player is ready, and logs player errors through AppLogger. The widget gets no player from this
 * listener until onReady fires.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import logging.AppLogger

class HeroPlayerListener(val widget: HeroWidget) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        widget.videoPlayer = youTubePlayer
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        super.onError(youTubePlayer, error)
        AppLogger.error(error.toString())
    }
}
