/*
 * Shows a hero image, with an optional YouTube video, under an optional header. bind loads the
 * first component's image and, when that component has a video, wires the play button to a
 * WidgetClickHandler that reveals the player and starts the video. videoPlayer is nullable, so
 * pausing and loading do nothing until it is set. recycle pauses playback, hides the player and
 * close button, and removes the layout listener that a play click added.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.progressanim.ClickDispatcher
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.kddi.kdla.jp.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import explore.HeaderWidgetData
import explore.HeroComponentData
import explore.WidgetModel

class HeroWidget constructor(
    discoverInstrumentation: DiscoverInstrumentation
) : BaseWidget(discoverInstrumentation) {

    lateinit var youtubeVideoView: YouTubePlayerView
    lateinit var playButton: View
    lateinit var thumbnailIV: ImageView
    lateinit var closeButton: View

    var videoPlayer: YouTubePlayer? = null

    /**
     * This is a function rather than a value because widgetHost is only set in createView, after
     * construction, so the request manager is looked up on each call. The host's context must be
     * an Activity.
     */
    val glide: () -> GlideRequestManager = {
        ImageLoader.with(widgetHost.requireContext() as Activity)
    }

    /**
     * There is one instance per widget, so recycle removes exactly the listener that the play
     * click added.
     */
    val layoutListener = HeroLayoutListener(this)

    override fun inflateView(parent: ViewGroup): View {
        // context is already set, because BaseWidget.createView assigns it before calling
        // inflateView.
        val rootView = LayoutInflater.from(context).inflate(R.layout.movie_hero_widget_layout, parent, false)
        thumbnailIV = rootView.findViewById(R.id.movie_hero_widget_thumbnail_iv)
        playButton = rootView.findViewById(R.id.movie_hero_widget_play_button)
        youtubeVideoView = rootView.findViewById(R.id.movie_hero_widget_youtube_player_view)
        closeButton = rootView.findViewById(R.id.movie_hero_widget_player_close_button)
        youtubeVideoView.addYouTubePlayerListener(HeroPlayerListener(this))
        return rootView
    }

    override fun bind(widgetModel: WidgetModel<*>?) {
        if (widgetModel == null) {
            return
        }

        // Only the first component counts, and only when it is HeroComponentData; anything else is
        // treated as no component.
        val componentData = widgetModel.components.getOrNull(0)?.data as? HeroComponentData

        val header = widgetModel.header as? HeaderWidgetData
        bindHeader(header)

        glide().load(componentData?.getImage())
            .placeholder(R.drawable.ic_event_placeholder)
            .into(thumbnailIV)

        val video = componentData?.getVideo()
        if (componentData == null || video == null) {
            playButton.visibility = View.GONE
        } else {
            playButton.visibility = View.VISIBLE
            // The player view follows the host's lifecycle; this registration runs on every bind
            // that has a video.
            widgetHost.lifecycleOwner.lifecycle.addObserver(youtubeVideoView)
            playButton.setOnClickListener(WidgetClickHandler(0, this, video, componentData))
            closeButton.setOnClickListener(ClickDispatcher(1, this))
        }

        componentData?.run {
            thumbnailIV.setOnClickListener(ComponentClickListener(this, 3, this@HeroWidget))
        }
    }

    override fun recycle() {
        videoPlayer?.pause()
        youtubeVideoView.visibility = View.GONE
        closeButton.visibility = View.GONE
        youtubeVideoView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
