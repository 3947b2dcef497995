/*
 * Holds the discover screen's state as LiveData fed by repository Single streams. Liked events
 * load once at construction, filters and filtered events load on request, and each new search
 * replaces the previous one. Every subscription the class tracks goes into one
 * CompositeDisposable, which onCleared disposes. Like toggles edit the cached liked list, feed or
 * page in place and then reassign the LiveData so observers re-render.
 */
package com.alsabex.selfcare.discover.viewmodel

import com.alsabex.api.model.account.DataScreenEventModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.discover.DiscoverEventModel
import app.discover.EventCard
import app.discover2.DiscoverEventMapper
import logging.AppLogger
import app.util.AppUtils

import com.alsabex.api.model.account.DataScreenGroupModel
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver

import discover.liked.LikedEventsDataModel

class DiscoverEventsViewModel(private val repository: DiscoverRepository) : ViewModel() {

    /**
     * Keeps the latest search subscription so cancelSearch can dispose it before the next query
     * starts.
     */
    private var searchObserver: ConsumerSingleObserver<List<DiscoverEventModel.Item>>? = null
    private val disposables = CompositeDisposable()

    val likedEvents = MutableLiveData<LikedEventsDataModel>()
    val screenModel = MutableLiveData<DataScreenModel>()
    val pageModel = MutableLiveData<DataScreenPageModel>()
    val filters = MutableLiveData<NewsFeedFilterModel>()
    val searchResults = MutableLiveData<List<DiscoverEventModel.Item>>()
    val searchError = MutableLiveData<Throwable>()

    init {
        // ConsumerSingleObserver is itself a Disposable, so the same object is subscribed and then
        // added to disposables. A null child list maps as an empty list, giving an empty liked
        // list rather than no value.
        val observer = ConsumerSingleObserver<DataScreenGroupModel>({
            likedEvents.value = LikedEventsDataModel(
                it.title.orEmpty(),
                DiscoverEventMapper.toDiscoverEventItems(it.mDataScreenModelList ?: ArrayList())
            )
        }, {
            AppLogger.error(it)
        })
        repository.getLikedEvents().subscribe(observer)
        AppUtils.addIfNotNull(disposables, observer)
    }

    fun requestDiscoverFilters() {
        // On error the failure is only logged, and filters keeps whatever value it had.
        val disposable = repository.getDiscoverFilters().subscribe({ filterModel ->
            filters.value = filterModel
        }, { exception -> AppLogger.error(exception) })
        AppUtils.addIfNotNull(disposables, disposable)
    }

    fun requestFilteredEvents(
        position: Int,
        params: HashMap<String, String>,
        callback: (position: Int, events: List<DiscoverEventItem>) -> Unit
    ) {
        // The callback fires only when the first top-level model is a DataScreenGroupModel with at
        // least one child. An empty or differently shaped response calls nothing, and errors are
        // only logged. position is passed back unchanged so the caller can match the result to its
        // request.
        val observer = repository.getFilteredEvents("fullscreen", params)
            .subscribe({ filteredEvents ->
                if (!filteredEvents?.second?.mDataScreenModelList.isNullOrEmpty()) {
                    (filteredEvents.second?.mDataScreenModelList?.first() as? DataScreenGroupModel)?.let { pulseGroupModel ->
                        pulseGroupModel.mDataScreenModelList?.let {
                            if (it.size > 0) {
                                val pulseEventList = ArrayList<DiscoverEventItem>()
                                pulseEventList.addAll(
                                    DiscoverEventMapper.toDiscoverEventItems(
                                        it
                                    )
                                )
                                callback.invoke(position, pulseEventList)
                            }
                        }
                    }
                }
            }, { AppLogger.error(it, "requestFilteredEvents() failed") })
        AppUtils.addIfNotNull(disposables, observer)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun search(str: CharSequence?) {
        str?.let {
            // Disposing the earlier search first stops a slow older query from overwriting newer
            // results. A null query does nothing and leaves any running search alone.
            cancelSearch()
            val observer = ConsumerSingleObserver<List<DiscoverEventModel.Item>>(
                {
                    searchResults.value = it
                }, {
                    searchError.value = it
                })
            repository.getDiscoverArticles(it.toString()).subscribe(observer)
            searchObserver = observer
            AppUtils.addIfNotNull(disposables, observer)

        }
    }

    fun cancelSearch() {
        // Disposes only when a previous observer exists and is still live; a finished or already
        // cancelled search is skipped.
        if (searchObserver != null && searchObserver?.isDisposed != true) {
            AppLogger.info("Cancelling previous search")
            searchObserver?.let { DisposableHelper.dispose(it) }
        }
    }

    fun redeemDailyPackReward(articleKey: String) {
        // The outcome is ignored; failures are only logged.
        repository.sendArticleActionByKey(articleKey, ArticleActionType.redeem)
            .doOnError { AppLogger.error(it) }
            .subscribe({ }, { })
    }

    fun toggleLikedEvent(event: EventCard, liked: Boolean) {
        likedEvents.value?.also { data ->
            val id = event.id

            val list = data.likedEventsList

            // Liking adds the event only if its id is not already in the list.
            if (liked) {
                var position = 0
                // The scan leaves position equal to list.size when no item matches. For example,
                // three items with no match give 3, while a match at index 1 stops at 1 and
                // returns early.
                addItem@ for (it in list) {
                    if (it.id == id) {
                        break@addItem
                    }
                    position++
                }
                if (position < list.size) return@also

                // Builds a minimal item from the card, filling fields the card has no value for
                // with blanks, zero, false or null.
                val eventItem = DiscoverEventItem(
                    event.id,
                    "event",
                    "",
                    event.imageBg,
                    event.deepLink,
                    event.title,
                    event.dateString,
                    "",
                    "",
                    0,
                    event.isLiked,
                    "",
                    "",
                    "",
                    "",
                    false,
                    false,
                    null
                )

                // Inserted at index 0 so the newest like shows first.
                list.add(0, eventItem)
            } else {
                /**
                 * Remove
                 */
                val position = list.indexOfFirst { it.id == id }

                // indexOfFirst returns -1 when the id is absent, and then nothing is removed.
                if (position > -1) {
                    list.removeAt(position)
                }
            }

        }
        // The list was changed in place, so the same object is reassigned to notify observers.
        // This also runs when nothing changed or when there is no value.
        likedEvents.value = likedEvents.value
    }

    /** The event with this id in the cached feed (screenModel) takes the new like state. */
    fun toggleLikedEvent(id: String, liked: Boolean) {
        // screenModel is not reassigned here, so its observers are not told of the change.
        screenModel.value?.let { setLiked(listOf(it), id, liked) }
    }

    /** The same in the cached page (pageModel), whose observers then re-render. */
    fun toggleLikedPageEvent(id: String, liked: Boolean) {
        pageModel.value?.let { page ->
            setLiked(page.mDataScreenModelList.filterIsInstance<DataScreenModel>(), id, liked)
            pageModel.value = page
        }
    }

    /**
     * Recurses through groups at any depth. Every DataScreenEventModel with a matching id gets the
     * flag, so duplicates all change, and events without metadata are skipped.
     */
    private fun setLiked(models: List<DataScreenModel>, id: String, liked: Boolean) {
        models.forEach { model ->
            when (model) {
                is DataScreenGroupModel -> setLiked(model.mDataScreenModelList, id, liked)
                is DataScreenEventModel -> if (model.id == id) model.mDataScreenMetaDataModel?.isLiked = liked
            }
        }
    }

}
