package com.alsabex.selfcare.discover.movies

class PlayerInitListener(private val layout: MovieInfoCardLayout) : yr.a_2() {

    /**
     * Keeps the player on the layout so ExpandAnimationListener can reach it later.
     */
    override fun onReady(initializedPlayer: xr.a_2) {
        layout.youTubeListener = initializedPlayer
    }
}
