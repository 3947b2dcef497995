/*
 * Single callback that hands over the PlaybackListener player once initialization succeeds.
 */
package app.youtube.player

import app.player.PlaybackListener

interface PlayerInitListener {

    fun onInitSuccess(youTubePlayer: PlaybackListener)

}
