/*
 * Declares the two playback commands an implementation must provide.
 */
package app.youtube.player

interface PlaybackControls {

    fun play()

    fun pause()

}
