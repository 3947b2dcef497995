package com.alsabex.selfcare.v2.ecosystem.pg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.discover.api.DiscoverApi
import com.alsabex.selfcare.discover.polls.model.DataPoll
import com.alsabex.selfcare.util.IoMainSingleTransformer
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollsAdapter
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import rxutil.addIfNotNull

class PGViewModel(private val discoverApi: DiscoverApi) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    val polls = MutableLiveData<List<PollSelected>>()

    fun getPolls() {
        compositeDisposable.addIfNotNull(discoverApi.polls
            .compose(IoMainSingleTransformer<List<PollSelected>>(0L))
            .subscribe({
                // Setting value needs the main thread; failures are only logged, so observers keep
                // the previous list.
                polls.value = it
            }, { t: Throwable -> AppLogger.error(t.message) }))
    }

    override fun onCleared() {
        // Disposing pending requests here stops their callbacks from writing to LiveData after the
        // ViewModel is gone.
        compositeDisposable.clear()
    }

    val voteResult = MutableLiveData<Pair<PollsAdapter.VoteItem, DataPoll>>()
    fun votePoll(vote: PollsAdapter.VoteItem) {
        compositeDisposable.addIfNotNull(discoverApi.updatePoll(
                vote.poll.selfcareId, mapOf("choice_id" to vote.option.vote.toInt())
            )
            .compose(IoMainSingleTransformer<DataPoll>(0L))
            .subscribe({
                // Pairing the sent vote with the returned poll tells observers which item the
                // response belongs to.
                voteResult.value = Pair(vote, it)
            }, { t: Throwable -> AppLogger.error(t.message) }))
    }
}
