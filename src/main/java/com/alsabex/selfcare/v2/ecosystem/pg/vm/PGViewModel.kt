/*
 * Loads polls and sends votes through DiscoverApi, publishing results to LiveData for observers.
 * Every subscription goes into one shared CompositeDisposable that is cleared in onCleared.
 * Failures are only logged, so observers get no update when a request fails.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.discover.api.DiscoverApi
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.util.IoMainSingleTransformer
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PGChoiceAdapter
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import rxutil.addIfNotNull

class PGViewModel(private val discoverApi: DiscoverApi) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    val polls = MutableLiveData<List<Poll>>()

    /**
     * Each success replaces polls with the whole list returned by the server.
     */
    fun getPolls() {
        compositeDisposable.addIfNotNull(discoverApi.getPolls()
            .compose(IoMainSingleTransformer<List<Poll>>(0L))
            .subscribe({
                polls.value = it
            }, { t: Throwable -> AppLogger.error(t.message) }))
    }

    override fun onCleared() {
        // Disposing pending requests keeps their callbacks from setting LiveData after the
        // ViewModel is gone.
        compositeDisposable.clear()
    }

    val voteResult = MutableLiveData<Pair<PGChoiceAdapter.Vote, Poll>>()
    fun votePoll(vote: PGChoiceAdapter.Vote) {
        // A null choice id is sent as 0, while a non-numeric id makes toInt throw here in votePoll
        // itself, before any request is subscribed.
        compositeDisposable.addIfNotNull(discoverApi.updatePoll(
                vote.poll.id, mapOf("choice_id" to (vote.choice.id?.toInt() ?: 0))
            )
            .compose(IoMainSingleTransformer<Poll>(0L))
            .subscribe({
                // Pairing the vote with the returned poll tells observers which choice produced
                // which updated poll.
                voteResult.value = Pair(vote, it)
            }, { t: Throwable -> AppLogger.error(t.message) }))
    }

    /** Sends a vote on a poll, then reloads the polls so every card shows its result. */
    fun submitVote(pollId: String?, optionId: String?) {
        // Ids follow the same rule as votePoll: a null optionId becomes 0.
        compositeDisposable.addIfNotNull(discoverApi.updatePoll(pollId, mapOf("choice_id" to (optionId?.toInt() ?: 0)))
            .compose(IoMainSingleTransformer<Poll>(0L))
            .subscribe({ getPolls() }, { t: Throwable -> AppLogger.error(t.message) }))
    }
}
