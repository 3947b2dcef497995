package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.player.PlaybackListener
import app.youtube.player.PlayerInitListener

/**
 * Video helper for the [RecyclerView] instance.
 * Hands [AutoPlayListener] to the players of the items next to the current one
 * when scrolling stops, and to the player of the current item on pause.
 */
class PollGameRecyclerViewVideoHelper(
    private val recyclerView: RecyclerView?,
    private val listener: (PollGameRecyclerViewVideoHelper) -> Unit
) : LifecycleObserver {

    /**
     * Runs on every global layout pass of the tree, so the listener can be called many times while
     * resumed.
     */
    private val globalLayoutAction: () -> Unit = {
        listener(this@PollGameRecyclerViewVideoHelper)
    }

    // One instance, so the listener added on resume is the one removed on pause
    private val globalLayoutListener = GlobalLayoutDelegate(globalLayoutAction)

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // Only the neighbours are handed the listener, never the middle item. For
                        // example, middle 4 touches items 3 and 5.
                        val middle = layoutManager.findFirstVisibleItemPosition()
                        playVideoInView(layoutManager.findViewByPosition(middle - 1))
                        playVideoInView(layoutManager.findViewByPosition(middle + 1))
                    }
                }
            }
        }
    }

    /**
     * Hands [AutoPlayListener] to the player of the item at the current position
     */
    fun playCenteredVideo() {
        // A null recyclerView or a layout manager that is not a LinearLayoutManager makes this a
        // no-op.
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val middleIndex = layoutManager.findFirstVisibleItemPosition()
            val centeredItem = layoutManager.findViewByPosition(middleIndex)
            playVideoInView(centeredItem)
        }
    }

    fun addListeners() {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalLayoutListener
        )
    }

    /**
     * The listeners live only between ON_RESUME and ON_PAUSE, once this observer is added to a
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        playCenteredVideo()
        recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(
            globalLayoutListener
        )
        recyclerView?.removeOnScrollListener(scrollListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun setListeners() {
        addListeners()
    }

    companion object {

        /**
         * A null view, or one without an R.id.videoView child, is skipped. Each call passes a new
         * AutoPlayListener.
         */
        private fun playVideoInView(view: View?) {
            view?.findViewById<YouTubePlayerView>(R.id.videoView)?.getYouTubePlayerWhenReady(
                PollGameRecyclerViewVideoHelper.AutoPlayListener()
            )
        }
    }

    /**
     * Calls [PlaybackListener.onCancel] on the player it receives
     */
    private class AutoPlayListener : PlayerInitListener, YouTubePlayerCallback {
        override fun onInitSuccess(youTubePlayer: PlaybackListener) {
            youTubePlayer.onCancel()
        }

        /** The served player's hand-over: the same step, the player paused. */
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
            youTubePlayer.pause()
        }
    }
}
