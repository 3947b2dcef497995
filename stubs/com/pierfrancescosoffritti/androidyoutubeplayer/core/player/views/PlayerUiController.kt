// Stand-in for the player UI controller of android-youtube-player 10.x
// (YouTubePlayerView.getPlayerUiController()), which the app's callers were written for; the served
// 12.1.2 has none. Only the members the callers use: b(show) shows or hides the player, i(listener)
// makes a tap on the player run the listener (the YouTube-button action).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.view.View
import java.util.WeakHashMap

class PlayerUiController internal constructor(private val view: YouTubePlayerView) {

    fun b(show: Boolean) {
        view.alpha = if (show) 1f else 0f
    }

    fun i(listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }

    internal companion object {
        val controllers = WeakHashMap<YouTubePlayerView, PlayerUiController>()
    }
}

val YouTubePlayerView.playerUiController: PlayerUiController
    get() = PlayerUiController.controllers.getOrPut(this) { PlayerUiController(this) }
