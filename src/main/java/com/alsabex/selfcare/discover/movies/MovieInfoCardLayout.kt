/*
 * Shows one movie as a card. setMovieInfo fills in the title, a description cut to three lines
 * with a view-more label, a star rating and per-site rating cards. Tapping the play-trailer view
 * shows an embedded YouTube player, grows it and reports the trailer id to a MovieCardListener.
 * The layout is inflated once in init and reached through VideoCardBinding, and init wires the
 * trailer tap to the companion's onPlayTrailerClick. Callers should set the lifecycle before
 * setMovieInfo, because the player is registered with it only inside that call. A tap reads
 * movieDetails, which only setMovieInfo sets.
 */
package com.alsabex.selfcare.discover.movies

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController
import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import app.ui.binding.VideoCardBinding
import tracking.ClickTracker
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R

class MovieInfoCardLayout constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Receives the trailer id on a trailer tap; while it is null, the tap still shows and animates
     * the player.
     */
    private var movieCardListener: MovieCardListener? = null
    lateinit var binding: VideoCardBinding
    /**
     * Kept only so setMovieInfo can add the YouTube view as an observer; it stays null until
     * setLifeCycleOwner is called.
     */
    private var lifecycleOwner: Lifecycle? = null
    /**
     * Set by setMovieInfo and read by onPlayTrailerClick, so a tap before setMovieInfo throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var movieDetails: Movie.MovieDetails
    var youTubeListener: YouTubePlayer? = null

    init {
        // attachToRoot is false, so the view is added explicitly on the next line and then handed
        // to the binding.
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_movie_info_card, this, false)
        addView(inflatedView)
        binding = VideoCardBinding.bind(inflatedView)
        binding.playTrailerView.setOnClickListener { v -> onPlayTrailerClick(this, v) }

        binding.youtubeVideoView.playerUiController
            .i {
            }

        binding.youtubeVideoView.addYouTubePlayerListener(PlayerInitListener(this))
    }

    private fun getVideoHeight(): Int {
        // Target height in pixels that the trailer player grows to in onPlayTrailerClick.
        return resources.getDimensionPixelSize(R.dimen.increment_2)
    }

    fun setLifeCycleOwner(lifecycle: Lifecycle){
        this.lifecycleOwner = lifecycle

    }

    fun setMovieCardListener(movieInfoCardListener: MovieCardListener) {
        this.movieCardListener = movieInfoCardListener
    }

    fun setMovieInfo(movieDetails: Movie.MovieDetails) {
        this.movieDetails = movieDetails
        setTitle(movieDetails.title)
        // Data has arrived, so the loading shimmer is stopped and taken out of the layout.
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.visibility = View.GONE
        binding.movieDescriptionTV.text = movieDetails.description
        // Truncation waits for layout, when the listener trims the text to three lines and appends
        // the label.
        appendViewMore(binding.movieDescriptionTV, 3, context.resources.getString(R.string.lab_view_more), true)

        binding.playTrailerView.visibility = if (movieDetails.trailerId.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        var numRatings = 0f

        binding.ratingBar.visibility = View.VISIBLE
        val ratings = movieDetails.ratings
        if (ratings != null) {
            // Takes the first entry whose site is star_rating; first throws if a non-null list has
            // no such entry, so one must be present.
            numRatings = ratings.first { rating -> rating.ratingSite == "star_rating" }.ratingValue
        } else {
            binding.ratingBar.visibility = View.GONE
        }
        binding.ratingBar.rating = numRatings

        // Skipped when setLifeCycleOwner has not been called before this method.
        lifecycleOwner?.addObserver(binding.youtubeVideoView)

        if (movieDetails.ratings != null) {
            binding.ratingLayout.visibility = View.VISIBLE
        }else binding.ratingLayout.visibility = View.GONE

        val info = movieDetails.ratings
        info?.let {
            // Each non-star rating fills the ratingLayout child at the same index, so the layout
            // needs at least as many SiteRatingCardView children as there are entries; star_rating
            // indexes leave their child untouched.
            for ((index, rating) in info.withIndex()) {
                when (rating.ratingSite) {
                    "star_rating" -> {
                        //for rating bar
                    }
                    else -> {
                        (binding.ratingLayout.getChildAt(index) as SiteRatingCardView).apply {
                            visibility = View.VISIBLE
                            setRatingSite(rating.ratingSite)
                            setRatingDescription(rating.ratingDescription)

                        }
                    }
                }

            }
        }

    }


    fun setTitle(title: String?) {
        binding.movieNameTV.text = title
    }

    interface MovieCardListener {
        fun onTrailerSelected(id: String)
    }

    /**
     * Draws the span in a fixed parsed colour, with underline and fake bold both following isBold.
     */
    open class BoldUnderlineSpan(val isBold: Boolean = true): ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = isBold
            ds.isFakeBoldText = isBold
            val color = "#FFFFFF"
            ds.color = Color.parseColor(color)
        }

        override fun onClick(widget: View) {
        }
    }

    fun appendViewMore(
        tv: TextView,
        lineNumber: Int,
        linkText: String,
        viewMore: Boolean
    ) {
        // Only the first call stores the untruncated text in the tag, so later calls keep the
        // original text there.
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        // The listener runs on each global layout until it has cut the text once, and then removes
        // itself.
        tv.viewTreeObserver.addOnGlobalLayoutListener(
            TextTruncationListener(
                tv,
                lineNumber,
                linkText,
                viewMore,
                this
            )
        )
    }


    class TextTruncationListener(
        private val textView: TextView,
        private val lineNumber: Int,
        private val viewMoreText: String,
        private val viewMore: Boolean,
        private val movieCard: MovieInfoCardLayout
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Worked example: lineNumber 3, five laid-out lines, line index 2 ending at offset 120 and
         * a 9-character label give 120 - 9 + 1 = 112, so the text becomes its first 112
         * characters, a space and the label.
         */
        override fun onGlobalLayout() {
            val obs = textView.viewTreeObserver
            val layout: Layout? = textView.layout
            layout?.let {
                val moreLabel = viewMoreText
                var lineIndex: Int? =
                    null
                // Cut point: 0 trims within the first line; a positive count trims only when the
                // text has more lines than that count; otherwise, when viewMore is false, it keeps
                // everything up to the last line end and then appends the label.
                if (lineNumber == 0) {
                    lineIndex = layout.getLineEnd(0) - moreLabel.length + 1

                } else if (lineNumber > 0 && textView.lineCount > lineNumber) {
                    lineIndex = layout.getLineEnd(lineNumber - 1) - moreLabel.length + 1

                } else if (!viewMore) {
                    lineIndex = layout.getLineEnd(layout.lineCount - 1)
                }

                // A null or non-positive index leaves the text as it is and keeps the listener
                // attached, so it checks again on the next layout.
                lineIndex?.let { idx ->
                    if (idx > 0) {
                        textView.text = textView.text.subSequence(0, idx).toString() + " " + moreLabel
                        // LinkMovementMethod lets the ClickableSpan below receive taps.
                        textView.movementMethod = LinkMovementMethod.getInstance()
                        // The cut text goes through HTML parsing, so the span offsets are taken
                        // from the parsed string, not from the cut one.
                        val messageSpanned = SpannableTextFactory.htmlToSpanned(textView.text.toString())
                        val str = messageSpanned.toString()
                        val spannable =
                            SpannableStringBuilder(messageSpanned)
                        // The span covers only the first place the label occurs in the parsed
                        // text.
                        if (str.contains(moreLabel)) {
                            spannable.setSpan(
                                ReadMoreClickListener(
                                    movieCard,
                                    textView,
                                    viewMore
                                ),
                                str.indexOf(moreLabel),
                                str.indexOf(moreLabel) + moreLabel.length,
                                0
                            )
                        }
                        textView.setText(spannable, TextView.BufferType.SPANNABLE)
                        // Removed only after a cut, so later layouts do not truncate the text
                        // again.
                        obs.removeOnGlobalLayoutListener(this)
                    }
                }

            }
        }

    }

    fun getHeaderPosition(): IntArray? {
        // Filled by getLocationOnScreen with the title's on-screen x and y in pixels.
        val location = IntArray(2)
        binding.movieNameTV.getLocationOnScreen(location)
        return location
    }


    companion object {
        /** The play-trailer tap (also cadapters.ViewClickHandler 1): shows and expands the player. */
        fun onPlayTrailerClick(card: MovieInfoCardLayout, v: View?) = with(card) {
            // The player is made visible before its height animation starts, and the listener is
            // told only when trailerId is non-null.
            ClickTracker.trackClick(v)
            binding.youtubeVideoView.visibility = View.VISIBLE
            binding.youtubeVideoView.playerUiController.b(false)
            movieDetails.trailerId?.let { videoId ->
                movieCardListener?.onTrailerSelected(videoId)
            }
            val animation = HeightAnimation(binding.youtubeVideoView, getVideoHeight())
            // Grows the player to getVideoHeight over 300 ms.
            animation.duration = 300
            animation.setAnimationListener(ExpandAnimationListener(this))
            binding.youtubeVideoView.startAnimation(animation)
        }
    }
}
