/*
 * Builds the list of discover events tagged "soltavia". onRefreshData requests the articles,
 * flattens the emitted lists and maps each article to a DiscoverEventItem. It then collects them
 * into one list for setData, or passes a failure to onError. eventItems is the LiveData that
 * getData returns. updateArticleAction sends a user action for one article and ignores the
 * outcome.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.UsageFormatter

class SoltaviaAllEventsViewModel(private val repository: DiscoverRepository) :
    BaseViewModel<List<DiscoverEventItem>>() {

    val eventItems = MutableLiveData<List<DiscoverEventItem>>()

    override fun getData(): MutableLiveData<List<DiscoverEventItem>> = eventItems

    override fun onRefreshData() {
        // toList emits only once the article stream completes, so setData gets every article from
        // all emitted lists in a single call.
        AppUtils.addIfNotNull(disposables, repository.getDiscoverArticles(mapOf("tags" to "soltavia"))
            .flatMapIterable { it }
            .map {
                // Metadata may be null, so every field read through it falls back to a default
                // string, 0 or false.
                with(it.metadata) {
                    DiscoverEventItem(
                        it.id, it.type, this?.category ?: "ABCD", it.image, it.deeplink ?: "ABCD",
                        this?.title ?: "ABCD",
                        this?.date ?: "ABCD",
                        this?.time?.display ?: "ABCD",
                        this?.location ?: "ABCD",
                        this?.likes ?: 0,
                        this?.isLiked ?: false,
                        this?.eventDescription?.eventDeeplink ?: "ABCD",
                        this?.distance ?: "ABCD",
                        this?.eventDescription?.eventContent ?: "ABCD",
                        this?.purchasePrice?.price?.let {
                            // Only a positive price is formatted; a zero, negative or missing
                            // price uses the fallback string.
                            it.takeIf { it.value > 0 }?.let { UsageFormatter.formatSignedPrice(PriceModel(it.prefix, it.postfix, it.value), false) }
                        } ?: "ABCD",
                        this?.canCheckIn ?: false,
                        this?.hasCheckedIn ?: false,
                        ""
                    )
                }
            }
            .toList()
            .subscribe({ setData(it) }, { onError(it) }))
    }

    /** Sends a like, unlike or share of the event with this id; an event without an id sends nothing. */
    fun updateArticleAction(id: String?, actionType: ArticleActionType) {
        // Both the response and any error are dropped by the empty handlers.
        id?.let { AppUtils.addIfNotNull(disposables, repository.sendArticleAction(it, actionType).subscribe({}, {})) }
    }
}
