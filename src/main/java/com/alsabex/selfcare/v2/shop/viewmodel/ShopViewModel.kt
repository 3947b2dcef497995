/*
 * Holds the shop screen's treasure and opt-in state as LiveData and fills it from the repository
 * API through RxJava. checkOptInTreasure clears the treasure state, then posts the fetched state,
 * or an empty TreasureState on error. optIn lets one request run at a time, guarded by the optedIn
 * flag, and posts either its result or a failure flag. Each subscription goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.util.IoMainSingleTransformer
import di.ShopDependency
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import rxutil.addIfNotNull
import rx.withDelay
import shop.LifestyleShopRepository
import shopmodel.OptInResult
import shopmodel.TreasureState

class ShopViewModel(
    val repository: LifestyleShopRepository,
    accountRepository: AccountRepository
) : ViewModel() {

    fun checkOptInTreasure() {
        // Clears the previous state first, so observers see null until the new state or the
        // fallback arrives.
        treasureState.postValue(null)
        val disposable = repository.api.getTreasureState()
            .compose(IoMainSingleTransformer(0L))
            .subscribe(
                { treasureState.postValue(it) },
                { treasureState.postValue(TreasureState()) }
            )
        // Kept so that onCleared can cancel the request if it is still running.
        disposables.addIfNotNull(disposable)
    }

    /**
     * True only while an optIn request is running, from subscription until doFinally; it does not
     * record that the user has opted in.
     */
    var optedIn: Boolean = false

    /** Whether the shop's loads run side by side; HelpRunnable's last kind resets it. */
    var shouldUseParallel: Boolean = false

    fun optIn(translation: String) {
        // Ignores the call while an earlier opt-in is still running, because doFinally resets the
        // flag on success, error or disposal.
        if (optedIn) return
        val disposable = withDelay(
            0L,
            repository.api.optIn(translation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .doOnSubscribe { optedIn = true }
            .doFinally { optedIn = false }
            .subscribe(
                { optInResult.postValue(it) },
                { optInFailed.postValue(true) }
            )
        disposables.addIfNotNull(disposable)
    }

    /**
     * Initialised during construction, before either method can be called, even though it is
     * declared after them.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    // Live data that is created but not kept by this view model.
    init {
        MutableLiveData<Int>().value = 8
    }

    /**
     * Set to true when an opt-in request fails; nothing here resets it to false.
     */
    val optInFailed = MutableLiveData<Boolean>()

    // More unkept live data, then the shop dependency is resolved through Koin.
    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData(8)
        KoinJavaComponent.inject<ShopDependency>(ShopDependency::class.java)
    }

    val optInResult = MutableLiveData<OptInResult>()

    /**
     * Null while a check is running; otherwise it holds the fetched state, or a default
     * TreasureState after a failure.
     */
    val treasureState = MutableLiveData<TreasureState>()
    override fun onCleared() {
        super.onCleared()
        // Cancels any request still running, so its callbacks cannot post after the view model is
        // cleared.
        disposables.dispose()
    }
}
