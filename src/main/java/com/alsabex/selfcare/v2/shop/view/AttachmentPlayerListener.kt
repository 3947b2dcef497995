/*
 * Listens to one row's YouTube player. Errors are logged through Timber after the base handler
 * runs, and when the player becomes ready it is stored on the holder until a later ready call
 * replaces it.
 */
package com.alsabex.selfcare.v2.shop.view

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import timber.log.Timber
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class AttachmentPlayerListener(private val holder: AttachmentViewHolder) :
    AbstractYouTubePlayerListener() {

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        super.onError(youTubePlayer, error)
        Timber.e(error.toString())
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        holder.youTubePlayer = youTubePlayer
    }

}
