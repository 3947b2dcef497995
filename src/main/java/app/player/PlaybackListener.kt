/*
 * Callbacks for playback progress, status and message updates, accept or reject decisions on
 * player events, cancellation and completion.
 */
package app.player

import app.youtube.player.PlayerEventListener

interface PlaybackListener {
    fun onProgress(progress: Float)
    fun onCancel()
    fun onMessage(value: Float, message: String)
    fun onAccept(event: PlayerEventListener): Boolean
    fun onFinish()
    fun onReject(event: PlayerEventListener): Boolean
    fun onStatus(progress: Float, status: String)
}
