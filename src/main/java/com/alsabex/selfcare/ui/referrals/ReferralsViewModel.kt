/*
 * Holds the referral screens' state as LiveData and fills it from the repository through RxJava
 * calls. Each loader sets a loading flag on subscribe, then publishes its result or shows a
 * generic error dialog. Each subscription is kept in one of two CompositeDisposables, and
 * onCleared disposes both. handleAction records analytics for known item tags and then posts the
 * action to observers.
 */
package com.alsabex.selfcare.ui.referrals

import app.referral2.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import app.broadcast.BroadcastContactResponse
import app.broadcast.ContactList
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.kddi.kdla.jp.R
import rxutil.addIfNotNull
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import referral.model.MyReferralsResponse
import referral.ReferralSummary
import rxutil.withDelay

class ReferralsViewModel(
    private val repository: ReferralsRepository,
    private val application: Application,
    internal val actionHandler: AnalyticsTracker
) : ViewModel(), LifecycleObserver {

    val broadcastResult = MutableLiveData<BroadcastContactResponse>()

    val disposables: CompositeDisposable = CompositeDisposable()
    val referralsLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts with no value, unlike the other two flags, so observers get nothing until the first
     * broadcast subscribes.
     */
    val broadcastLoading: MutableLiveData<Boolean> = MutableLiveData()
    val broadcastError: MutableLiveData<Boolean> = MutableLiveData(false)

    private val referralDisposables = CompositeDisposable()

    val referrals = MutableLiveData<MyReferralsResponse>()
    val referralList = MutableLiveData<List<ReferralItem>>()

    val actionResult = MutableLiveData<Action>()
    val uiEvent = MutableLiveData<ReferralSummary.ReferralReward>()
    val errorCode = MutableLiveData<Int>()
    val message = MutableLiveData<String>()

    val screenState = MutableLiveData<ReferralSummary.ReferralCodeSummary>()

    /**
     * The callbacks call LiveData setValue, which requires the main thread, and no schedulers are
     * applied here, so this relies on the repository stream delivering there.
     */
    fun broadcastContacts(contactList: ContactList) {
        disposables.add(repository.broadcastContacts(contactList)
            .doOnSubscribe { broadcastLoading.value = true }
            .subscribe({
                broadcastLoading.value = false
                broadcastResult.value = it
            }, {
                broadcastLoading.value = false
                broadcastError.value = true
                showErrorDialog(
                    application.getString(
                        R.string.dialog_error_message_unknown
                    )
                )
            }))
    }


    fun getMyReferrals() {
        // The page request runs on the io scheduler and is observed on the main thread, so the
        // LiveData writes in the callbacks happen there.
        val disposable = withDelay(
            0L,
            repository.referralApi.getMyReferralsPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ).doOnSubscribe { referralsLoading.value = true }
            .subscribe({
                referralsLoading.value = false
                referrals.value = it
            }, {
                referralsLoading.value = false
                showErrorDialog(
                    application.getString(
                        R.string.dialog_error_message_unknown
                    )
                )
            })
        // Kept in referralDisposables rather than disposables, and onCleared disposes both.
        addIfNotNull(referralDisposables, disposable)
    }

    fun getReferralListData() {
        // Shares referralsLoading with getMyReferrals, so whichever finishes first clears the flag
        // while the other may still be running; doFinally clears it after success, error or
        // disposal alike.
        disposables.add(repository.getReferralsListData()
            .doOnSubscribe { referralsLoading.value = true }
            .doFinally { referralsLoading.value = false }
            .subscribe({
                referralList.value = it
            }, {
                showErrorDialog(
                    application.getString(
                        R.string.dialog_error_message_unknown
                    )
                )
            })
        )

    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels pending calls so no callback writes LiveData afterwards, and a
        // disposed CompositeDisposable also disposes anything added to it later.
        disposables.dispose()
        referralDisposables.dispose()
    }

    /**
     * For example, handleAction(a, 15005) calls trackCheckHistory and then posts a; a null or
     * unlisted tag skips tracking, and actionResult is set in every case.
     */
    fun handleAction(action: Action, itemClickedTag: Int? = null) {
        val tracker = actionHandler
        itemClickedTag?.let {
            when (itemClickedTag) {
                15004 -> tracker.trackViewReferralMemory()
                15005 -> tracker.trackCheckHistory()
                15006 -> tracker.trackInviteSim()
                15007 -> tracker.trackReferralEnquiry()
            }
        }
        actionResult.value = action
    }

    /**
     * Builds a dialog from the error title string and the given message, then shows it using the
     * application as context.
     */
    fun showErrorDialog(message: String) {
        application?.let {
            val dialogTitle = it.getString(R.string.dialog_error_title)
            val dialogConfig = CustomDialog.DialogConfig().apply {
                title = dialogTitle
                description = message
            }
            dialogConfig.show(it)
        }
    }
}
