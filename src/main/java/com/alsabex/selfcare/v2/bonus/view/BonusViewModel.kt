package com.alsabex.selfcare.v2.bonus.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.polls.model.BonusListItem
import com.alsabex.selfcare.core.repository.BonusRepository
import io.reactivex.disposables.CompositeDisposable
import network.api.AddonApi
import network.api.BonusApi

/**
 * The bonus list's view model, as KoinViewModelModule registers it (three arguments) and its
 * lifecycle adapter drives it: on create it loads the bonus screen's items from [repository].
 */
class BonusViewModel(
    private val repository: BonusRepository,
    val addonApi: AddonApi,
    val bonusApi: BonusApi,
) : ViewModel(), LifecycleObserver {

    /** The bonus screen's items; null until they arrive. */
    val bonusItems = MutableLiveData<List<BonusListItem>>()

    /** The load's error, if it failed. */
    val error = MutableLiveData<Throwable>()

    private val disposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getBonusList() {
        disposables.add(repository.getBonusScreen().subscribe({ bonusItems.postValue(it) }, { error.postValue(it) }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
