/*
 * Receives the YouTube player from the library once it is ready and stores it on the
 * MovieInfoCardLayout, where ExpandAnimationListener uses it to load trailers.
 */
package com.alsabex.selfcare.discover.movies

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class PlayerInitListener(private val layout: MovieInfoCardLayout) : AbstractYouTubePlayerListener() {

    override fun onReady(initializedPlayer: YouTubePlayer) {
        layout.youTubeListener = initializedPlayer
    }
}
