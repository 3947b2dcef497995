/*
 * Exposes locally stored notifications as LiveData and keeps an unread count in step with each
 * list. A database stream started at construction pushes every new list on the main thread.
 * syncNotifications fetches remote data and reports progress through syncState, first Syncing and
 * then Outcome. All subscriptions join one CompositeDisposable, which onCleared disposes.
 */
package com.alsabex.selfcare.discover.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import logging.AppLogger
import rxutil.addIfNotNull

import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.v2.notif.data.NotificationRepository2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class NotificationViewModel(
    private val repository: NotificationRepository2
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val notifications = MutableLiveData<List<NotificationModel2>>()
    val unreadCount = MutableLiveData<Int>()
    val syncState = MutableLiveData<SyncState>()

    init {
        AppLogger.debug("Getting notifications from db")
        val dis = repository.local.dao.observeNotifications()
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                updateUnreadCount(list)
                notifications.value = list
            }, {
                AppLogger.error(it.message)
            })

        addIfNotNull(disposables, dis)
    }

    private fun updateUnreadCount(list: List<NotificationModel2>) {
        // Counts items whose read flag is false; for example, five items with two read give 3.
        val unreadCount = list.count { !it.read }
        mutate(this.unreadCount, unreadCount)
    }

    fun markAllNotificationsAsRead() {
        // The completion itself is ignored and errors are only logged.
        val disposable = repository.markAllAsRead().subscribe({

        }, {
            AppLogger.error(it.message)
        })

        addIfNotNull(disposables, disposable)
    }

    fun <T> mutate(data: LiveData<T>, value: T) {
        // The unchecked cast holds because every LiveData passed in here is created as
        // MutableLiveData. Setting value requires the main thread, which both streams observe on.
        val mutableData = data as MutableLiveData<T>
        mutableData.value = value
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun syncNotifications() {
        mutate(syncState, SyncState.Syncing)

        val dis = repository.syncRemote()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                updateUnreadCount(list)

                // An empty remote list leaves notifications as they were, even though the unread
                // count above has already become 0.
                if (list.isNotEmpty()) {
                    mutate(notifications, list)
                }

                // An Outcome with a null error means success; a failure carries its throwable.
                mutate(syncState, SyncState.Outcome())
            }, {
                mutate(syncState, SyncState.Outcome(it))
            })

        addIfNotNull(disposables, dis)
    }


    sealed class SyncState {
        class Outcome(val error: Throwable? = null) : SyncState()
        object Syncing : SyncState()
    }

}
