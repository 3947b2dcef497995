/*
 * Binds one poll card in a list of polls. preBind stores the poll and image loader and loads the
 * background picture. For non-marketing polls it then sets the footer for the poll's state, the
 * counts, the title, the first-card onboarding overlay and the share button. Last it hands off to
 * the subclass's onBind and logs a view event. The host, preferences, choice callback and
 * analytics all come from the PollGameRecyclerViewAdapter given to the constructor. Subclasses
 * draw the choices in onBind, which runs only after poll and glide are set.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.discover.polls.model.State
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PGChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter
import com.kddi.kdla.jp.R

abstract class AbsPollViewHolder(view: View, adapter: PollGameRecyclerViewAdapter)
    : RecyclerView.ViewHolder(view) {

    companion object {
        const val defaultViewType = 0

        /** An option row tapped: the vote the row stands for (its tag) goes to the poll's listener. */
        @JvmStatic
        fun onOptionClick(holder: AbsPollViewHolder, view: View) {
            (view.tag as? PGChoiceAdapter.Vote)?.let(holder.onChoiceSelected)
        }
    }

    val context: Context = itemView.context
    val analytics = adapter.analytics

    private val shareView = itemView.findViewById<View>(R.id.poll_share_view)

    private val titleView = itemView.findViewById<TextView>(R.id.tvPollTitle)

    private val bottomTextView = itemView.findViewById<TextView>(R.id.poll_bottom_text)
    private val upcomingView = itemView.findViewById<View>(R.id.ncl_poll_upcoming)
    private val shareResultButton = itemView.findViewById<Button>(R.id.poll_share_btn_result)
    private val upcomingSubtitleView = itemView.findViewById<TextView>(R.id.ncl_poll_upcoming_subtitle)
    private val participantsView = itemView.findViewById<TextView>(R.id.poll_participants)
    private val submitterNameView = itemView.findViewById<TextView>(R.id.submitter_name)
    private val onboardingView = itemView.findViewById<View>(R.id.ncl_poll_onboarding)
    private val onboardingButton = itemView.findViewById<View>(R.id.ncl_poll_onboarding_button)
    /**
     * Hidden on every non-marketing bind so a recycled card does not keep the previous poll's
     * voted state; subclasses reveal it once a vote is made.
     */
    protected val votedGroup = itemView.findViewById<Group>(R.id.gPollVoted)

    internal val velriVel: VelriVelHost = adapter.velriVel

    private val preferences = adapter.preferences
    protected val onChoiceSelected: (PGChoiceAdapter.Vote) -> Unit = adapter.onChoiceSelected

    /**
     * Assigned in preBind and read by subclasses; reading it before the first preBind throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var glide: (() -> GlideRequestManager)
    /**
     * Replaced on every preBind, and the share listener reads this property at click time, so
     * clicks act on the poll last bound here.
     */
    lateinit var poll: Poll

    private var enabledProvider: (() -> Boolean) = adapter.enabledProvider

    //suggestion
    lateinit var suggestionViewGroup: View

    init {
        suggestionViewGroup = itemView.findViewById(R.id.ncl_poll_suggest_onboarding_overlay)
        itemView.apply {
            // Card height is 1.5385 times the screen width minus 32dp; for example, a 1080px
            // screen at density 3 gives (1080 - 96) * 1.5385 = 1513.88, truncated to 1513px.
            layoutParams.height =
                ((ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(32.0f, context)) * 1.5385f).toInt()
        }
    }

    /**
     * The two assignments come first because onBind and the click listeners rely on poll and glide
     * being set.
     */
    fun preBind(glide: () -> GlideRequestManager, poll: Poll, position: Int) {
        this.poll = poll
        this.glide = glide

        // The same drawable is the placeholder and the error image, so a pending or failed load
        // still shows that background.
        val load = glide().load(poll.bgImgUrl).placeholder(R.drawable.polling_game_upcoming_bg)
            .error(R.drawable.polling_game_upcoming_bg)

        // An ImageView gets the picture as its content; any other view gets it as its background
        // through BackgroundDrawableTarget.
        if (shareView is ImageView) {
            load.into(shareView as ImageView)
        } else {
            load.into(BackgroundDrawableTarget(shareView))
        }

        // Marketing polls skip everything up to onBind, so their footer, counters, onboarding and
        // share button are left untouched.
        if(poll.settings?.type != PollType.MARKETING) {
            // ACTIVE shows the time-left footer and a question share; UPCOMING shows its own
            // countdown panel and hides sharing; every other state offers a results share.
            when (poll.state) {
                State.ACTIVE -> {
                    bottomTextView!!.visibility = View.VISIBLE
                    upcomingView!!.visibility = View.GONE
                    shareResultButton!!.visibility = View.VISIBLE
                    shareResultButton.setText(R.string.poll_share_question)
                    val timeLeft = poll.timeLeft
                    val stringFormat = context.getString(R.string.polling_game_time_left_text, timeLeft)
                    bottomTextView.setText(SpannableString(stringFormat).apply {
                        // Bolds only the countdown inside the sentence; if the text were "Ends in
                        // 2d" with timeLeft "2d", the span would cover indexes 8 to 10.
                        val startIndex = stringFormat.indexOf(timeLeft)
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            startIndex, startIndex + timeLeft.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    })
                }
                State.UPCOMING -> {
                    // INVISIBLE rather than GONE keeps the footer's space in the layout.
                    bottomTextView!!.visibility = View.INVISIBLE
                    upcomingView!!.visibility = View.VISIBLE
                    shareResultButton!!.visibility = View.GONE
                    upcomingSubtitleView!!.setText(context.getString(R.string.polling_game_upcoming_time_left_text, poll.upcomingTimeLeft))
                }
                else -> {
                    bottomTextView!!.visibility = View.INVISIBLE
                    upcomingView!!.visibility = View.GONE
                    shareResultButton!!.visibility = View.VISIBLE
                    shareResultButton.setText(R.string.poll_share_results)
                }
            }

            participantsView!!.setText(poll.participants.toString())

           submitterNameView?.setText(poll.submitterName)

            titleView?.setText(poll.title)

            votedGroup!!.visibility = View.GONE

            // Onboarding shows only on the card at position 0, only while the stored vote count is
            // zero, and only until it has been dismissed (the flag defaults to true).
            if (
                preferences != null
                && preferences.getLong("polling_game_vote_count") == 0L
                && adapterPosition == 0
                && preferences.getBooleanOr("is_onboarding_polling_game_visible", true)
            ) {
                enabledProvider = { true }
                onboardingView!!.visibility = View.VISIBLE
                onboardingButton!!.setOnClickListener {
                    tracking.ClickTracker.trackClick(it)
                    onboardingView.setVisibility(View.GONE)
                    enabledProvider = { false }
                    // Storing false keeps the overlay hidden on every later bind.
                    preferences.putBoolean("is_onboarding_polling_game_visible", false)
                }
            } else {
                onboardingView!!.setVisibility(View.GONE)
            }

            shareResultButton!!.setOnClickListener {
                // Both share the card's picture through the host; any non-active state is tracked
                // as a result share. UPCOMING hides this button, so this path serves closed polls.
                if (poll.state != State.ACTIVE) {
                    // The bitmap is the card's drawing cache, which GridPollViewHolder turns on in
                    // its init.
                    velriVel.dispatchAction(Action(ActionType.SHARE_POLL, linkedMapOf("poll" to poll, "bitmap" to itemView.drawingCache)))


                    // A missing poll id is reported as an empty string.
                    analytics.trackPollShared(
                        poll.id ?: "",
                        poll.title,
                        "Share Result", linkedMapOf()
                    )
                } else {
                    velriVel.dispatchAction(Action(ActionType.SHARE_POLL, linkedMapOf("poll" to poll, "bitmap" to itemView.drawingCache)))

                    analytics.trackPollShared(
                        poll.id ?: "",
                        poll.title,
                        "Share Question", linkedMapOf()
                    )
                }
            }
        }
        onBind()
        // Position is reported 1-based, so the first card is logged as 1.
        analytics.trackPollViewed(
            poll.id ?: "",
            poll.title ?: "",
            adapterPosition + 1,
            poll.participants
        )
    }

    /**
     * Called at the end of every preBind, marketing polls included.
     */
    protected abstract fun onBind()
}
