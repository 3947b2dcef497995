// Shrunk name of android-youtube-player's YouTubePlayer, joined to the real class.
package xr

typealias a_2 = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
