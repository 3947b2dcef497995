/*
 * Declares the callbacks a player raises: readiness, state, quality, rate, errors, API changes,
 * playback progress, duration, buffered fraction and video id. Each callback receives the
 * PlaybackListener that raised it, and state, quality, rate and error values use the
 * android-youtube-player library's PlayerConstants enums. None of the ten methods has a default
 * body, so every implementer must handle all of them.
 */
package app.youtube.player

import app.player.PlaybackListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

interface PlayerEventListener {

    fun onReady(youTubePlayer: PlaybackListener)

    fun onStateChange(youTubePlayer: PlaybackListener, state: PlayerState)

    fun onPlaybackQualityChange(youTubePlayer: PlaybackListener, playbackQuality: PlaybackQuality)

    fun onPlaybackRateChange(youTubePlayer: PlaybackListener, playbackRate: PlaybackRate)

    fun onError(youTubePlayer: PlaybackListener, error: PlayerError)

    fun onApiChange(youTubePlayer: PlaybackListener)

    fun onCurrentSecond(youTubePlayer: PlaybackListener, second: Float)

    fun onVideoDuration(youTubePlayer: PlaybackListener, duration: Float)

    fun onVideoLoadedFraction(youTubePlayer: PlaybackListener, loadedFraction: Float)

    fun onVideoId(youTubePlayer: PlaybackListener, videoId: String)

}
