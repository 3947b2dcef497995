/*
 * Reacts only to the end of a MovieInfoCardLayout's expand animation. It calls b(true) on the
 * player UI controller, then derives a video id from the movie's trailer URL and loads that video
 * from 0 seconds into the player the layout holds.
 */
package com.alsabex.selfcare.discover.movies

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController
import android.view.animation.Animation

import androidx.appcompat.widget.j_2

class ExpandAnimationListener(private val layout: MovieInfoCardLayout) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {
        // empty
    }

    override fun onAnimationEnd(animation: Animation?) {
        with(layout) {
            binding.youtubeVideoView.run {
                playerUiController.b(true)
                // When j_2.youTubeVideoId yields null, the method returns after b(true) and nothing is sent to
                // youTubeListener.
                val youtubeUrl = j_2.youTubeVideoId(movieDetails.trailerUrl) ?: return
                // youTubeListener is filled in by PlayerInitListener when the player becomes
                // ready; until then the safe call skips loading.
                youTubeListener?.loadVideo(youtubeUrl, 0f)
            }
        }
    }

    override fun onAnimationStart(animation: Animation?) {
        // empty
    }
}
