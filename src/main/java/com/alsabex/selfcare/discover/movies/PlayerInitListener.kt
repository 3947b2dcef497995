package com.alsabex.selfcare.discover.movies

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class PlayerInitListener(private val layout: MovieInfoCardLayout) : yr.a_2() {

    /**
     * Keeps the player on the layout so ExpandAnimationListener can reach it later.
     */
    override fun onReady(initializedPlayer: YouTubePlayer) {
        layout.youTubeListener = initializedPlayer
    }
}
