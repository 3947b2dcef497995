/*
 * Loads the "event-campaign" quilt page and splits its widgets into LiveData for the toolbar, the
 * list and the bottom sticky area. It also turns a view into a share Uri for igShareUri. Both
 * requests are added to disposables, and any failure emits true on closeSubject.
 */
package com.alsabex.selfcare.v2.campaignevents.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import campaign.CampaignResponse
import campaign.CampaignResponse.ComponentsItem as ComponentsItem2
import campaign.CampaignResponse.Header as Header2
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventRepository
import com.alsabex.selfcare.v2.quiltEnums.QuiltWidgets
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.util.AppUtils

class CampaignEventViewModel(private val repository: CampaignEventRepository) : ViewModel() {


    private val disposables = CompositeDisposable()

    val igShareUri = MutableLiveData<Uri>()
    val campaignEvent = MutableLiveData<CampaignResponse>()
    val toolBar = MutableLiveData<Header2>()
    val bottomSticky = MutableLiveData<ComponentsItem2>()
    val listItems = MutableLiveData<List<ComponentsItem2>>()
    val closeSubject = PublishSubject.create<Boolean>()

    fun getCampaignEvent() {
        val disposable =
            repository.api.fetchQuiltPage("event-campaign").subscribe({


                // postValue lets these results reach observers on the main thread, whatever thread
                // the request finishes on.
                campaignEvent.postValue(it)

                // Null widgets are skipped and unknown types are ignored; a later widget of the
                // same type replaces the value posted earlier.
                it?.widgets?.filterNotNull()?.forEach { component ->

                    when (component.type) {
                        QuiltWidgets.PAGE_TOOL_BAR.widgets -> {
                            component.header?.run(toolBar::postValue)
                        }
                        QuiltWidgets.LIST.widgets -> {
                            component.components?.filterNotNull()?.run(listItems::postValue)
                        }
                        QuiltWidgets.BOTTOM_STICKY.widgets -> {
                            // Only the first child is used; a null or empty list posts nothing.
                            component.components?.firstOrNull()?.run(bottomSticky::postValue)
                        }
                        else -> {
                        }
                    }
                }

            }, {
                // An error only tells the screen to close; the error itself is dropped.
                closeSubject.onNext(true)
            })

        AppUtils.addIfNotNull(disposables, disposable)
    }

    fun onShareOnIg(view: String) {
        repository.getIgTemplate(view).subscribe({
            igShareUri.postValue(it)

        }, {
            closeSubject.onNext(true)

        }).let {
            AppUtils.addIfNotNull(disposables, it)
        }
    }


    override fun onCleared() {
        // closeSubject completes before the pending requests are disposed.
        closeSubject.onComplete()
        disposables.dispose()
        super.onCleared()
    }


}
