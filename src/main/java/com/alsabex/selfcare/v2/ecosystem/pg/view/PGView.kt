/*
 * Shows a horizontally paging card of polls and connects it to a poll view model, a video helper
 * and analytics. The card delegate's bind step asks the view model for polls, and its content bind
 * calls findAndInitViews. That method looks up the views, sets up the paging list and buttons, and
 * builds a new video helper and adapter. It then registers the two kept observers on the view
 * model's LiveData under the host's lifecycle. A vote from the adapter goes through votePoll,
 * which records analytics before passing the vote to the view model.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.analytics.content.PollGameTracker
import app.banner2.BaseCardView
import app.progressanim.ClickDispatcher
import app.progressanim.ViewUpdateRunnable
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.discover.movies.MoviesLiveDataObserver
import com.alsabex.selfcare.discover.movies.SpacingItemDecoration2
import com.alsabex.selfcare.dreamplan.TaggedObserver
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.noncircles.ui.velrivel.view.PollProgressHeaderLayout
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameRecyclerViewVideoHelper
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PGChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import ui.plan.PageIndicatorDecoration

class PGView(
    private val context: Context,
    component: ComponentCallbacks,
    internal val widgetHost: VelriVelHost
) {
    /**
     * Each dependency is resolved through the given component on first access of value, not at
     * construction.
     */
    internal val pollSource : Lazy<UserPreferences> = component.inject()
    private val sessionManager : Lazy<CredentialsPreferences> = component.inject()
    internal val viewModel : Lazy<PGViewModel> = component.inject()
    internal val analytics : Lazy<PollGameTracker> = component.inject()

    val layoutResId = R.layout.poll_card_recycler_view
    /**
     * The pool is kept across rebinds and passed to every adapter that findAndInitViews creates.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * This is set only in findAndInitViews, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var ppvHeader: PollProgressHeaderLayout

    /**
     * Its view type is the card layout id. The data passed to bindData is ignored, and only a poll
     * fetch is triggered.
     */
    inner class PollGameCardDelegate : BaseCardView(context) {
        override fun getViewType(): Int {
            return layoutResId
        }

        override fun onBindContent(view: View) {
            findAndInitViews(view)
        }

        override fun getTitle(): String? {
            return null
        }

        override fun bindData(data: BaseDataModel?) {
            viewModel.value.getPolls()
        }

        override fun isBonusCard(): Boolean {
            // The card counts as a bonus card only when the stored credentials say isNonCircles is
            // false.
            return !sessionManager.value.isNonCircles
        }

        override fun isClickable() = false
    }

    internal lateinit var pollAdapter: PollGameRecyclerViewAdapter

    private lateinit var rvPolls : RecyclerView
    private lateinit var btnSuggestQuestion : Button
    private lateinit var btnPastPollResults: Button

    private lateinit var pgVideoHelper : PollGameRecyclerViewVideoHelper

    /**
     * The observers are created once so the same instances can be removed and registered again on
     * each bind.
     */
    private val pollsObserver = MoviesLiveDataObserver(8, this)
    private val voteResultObserver = TaggedObserver(7, this)

    fun scrollToPositionDelayed(position : Int, delay : Long) {
        // Position 0 and negative positions post nothing. The runnable needs rvPolls and its
        // layout manager, so findAndInitViews must have run first.
        if (position > 0) {
            rvPolls.postDelayed(
                ViewUpdateRunnable(position, 1, rvPolls.layoutManager!!),
                delay
            )
        }
    }

    fun findAndInitViews(view: View) {
        val pollTitle: TextView = view.findViewById(R.id.tv_poll_title)
        ppvHeader = view.findViewById(R.id.ppvHeader)
        rvPolls = view.findViewById(R.id.poll_card_recycler_view_id)
        btnSuggestQuestion = view.findViewById(R.id.btn_suggest_poll)
        btnPastPollResults = view.findViewById(R.id.btn_poll_results)

        val pageIndicator = PageIndicatorDecoration(context)
        val spacingDecoration = SpacingItemDecoration2(
            context.resources.getDimensionPixelOffset(R.dimen.mp_standard))

        // A horizontal LinearLayoutManager with a PagerSnapHelper makes the list settle on one
        // card at a time.
        rvPolls.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            PagerSnapHelper().attachToRecyclerView(this)
            this.addItemDecoration(pageIndicator)
            this.addItemDecoration(spacingDecoration)
        }

        // The flag is read on each bind, so a change shows up only after the next
        // findAndInitViews.
        btnPastPollResults.visibility =
            if (FeatureFlags.getInstance().pollGameResultEnabled()) View.VISIBLE else View.GONE

        ppvHeader.setOnClickListener(PollDailyProgressClickListener())

        btnSuggestQuestion.setOnClickListener(ActionClickListener(12, this))

        btnPastPollResults.setOnClickListener(ClickDispatcher(12, this))

        // The old helper is detached from the host lifecycle and paused before it is replaced, so
        // it stops reacting to lifecycle events.
        if (::pgVideoHelper.isInitialized) with(pgVideoHelper) {
            widgetHost.lifecycleOwner.lifecycle.removeObserver(this)
            onPause()
        }
        pgVideoHelper = PollGameRecyclerViewVideoHelper(rvPolls) {
            // With no placeholder, the centered video plays. If there is a placeholder and the
            // host is a FragmentActivity, it plays only while help_root_container holds a
            // fragment. In any other case nothing plays.
            when {
                !widgetHost.shouldShowPlaceholder() -> it.playCenteredVideo()
                widgetHost is FragmentActivity -> {
                    if (widgetHost.supportFragmentManager.findFragmentById(
                            R.id.help_root_container
                        ) != null
                    ) {
                        it.playCenteredVideo()
                    }
                }
            }
        }

        // Each call of findAndInitViews makes a new helper and adds its listeners; the earlier
        // helper's observer and listeners are removed first.
        with(pgVideoHelper) {
            addListeners()
            widgetHost.lifecycleOwner.lifecycle.addObserver(this)
        }

        // The adapter gets votePoll as its vote callback. The image loader lambda casts context to
        // Activity each time it runs, so a context that is not an Activity would throw
        // ClassCastException.
        pollAdapter = PollGameRecyclerViewAdapter(
            recycledViewPool,
            widgetHost,
            pollSource.value,
            this::votePoll,
            analytics.value
        ) { ImageLoader.with(context as Activity) }
        rvPolls.adapter = pollAdapter

        // Both observers follow the host lifecycle; each rebind replaces the earlier registration.
        viewModel.value.polls.removeObserver(pollsObserver)
        viewModel.value.polls.observe(
            widgetHost.lifecycleOwner,
            pollsObserver
        )

        viewModel.value.voteResult.removeObserver(voteResultObserver)
        viewModel.value.voteResult.observe(
            widgetHost.lifecycleOwner,
            voteResultObserver)
    }

    /**
     * Called by the adapter for each chosen answer with the poll, the choice, and index and
     * position values.
     */
    private fun votePoll(vote: PGChoiceAdapter.Vote) {
        // A null title is tracked as an empty string and a null choice id as "0".
        analytics.value.trackPollAnswered(
            vote.poll.title ?: "",
            vote.poll.id ?: "",
            vote.poll.participants,
            vote.choice.id ?: "0",
            vote.index,
            vote.position)

        // The view model gets the vote only after the answer has been tracked, so the tracking
        // call runs even if the vote later fails.
        viewModel.value.votePoll(vote)
    }
}
