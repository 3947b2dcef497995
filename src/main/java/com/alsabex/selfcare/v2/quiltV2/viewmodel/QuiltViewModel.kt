package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.quilt.QuiltRepository
import app.quilt.QuiltRepository.QuiltResult
import com.alsabex.api.model.common.Action
import com.alsabex.api.retrofit.exception.GeneralServiceException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * One quilt page of the dashboard: loads it through the quilt repository and hands the result,
 * the loading flag and failures to the page. The view model is itself the repository its widgets
 * use.
 */
class QuiltViewModel(private val quiltRepository: QuiltRepository) :
    ViewModel(), QuiltRepository by quiltRepository {

    val quiltLiveData = MutableLiveData<QuiltResult>()
    val errorLiveData = MutableLiveData<GeneralServiceException>()
    val eventLiveData = MutableLiveData<Any?>()
    val isLoading = MutableLiveData<Boolean>()
    val errors: PublishSubject<Throwable> = PublishSubject.create()
    private val scrollChanges = PublishSubject.create<Int>()
    private val disposables = CompositeDisposable()

    fun actionObservable(): Observable<Action> = observeActions()

    fun scrollObservable(): Observable<Int> = scrollChanges

    /** isPrimary: the page is fetched anew (a first load, a pull to refresh); else it may come from the cache. */
    fun loadQuilt(path: String, isPrimary: Boolean) {
        isLoading.value = true
        disposables.add(
            quiltRepository.fetchQuilt(path, isPrimary, emptyMap(), emptyMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isLoading.value = false
                    quiltLiveData.value = it
                }, {
                    isLoading.value = false
                    if (it is GeneralServiceException) errorLiveData.value = it
                    errors.onNext(it)
                })
        )
    }

    public override fun onCleared() {
        disposables.clear()
        quiltRepository.onCleared()
    }

    class Factory(private val quiltRepository: QuiltRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = QuiltViewModel(quiltRepository) as T
    }
}
