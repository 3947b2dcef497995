// Shrunk name of android-youtube-player's AbstractYouTubePlayerListener, joined to the real class.
package yr

typealias a_2 = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
