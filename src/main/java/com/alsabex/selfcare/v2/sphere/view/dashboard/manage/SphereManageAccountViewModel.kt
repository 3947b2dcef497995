package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.paging.SphereApi
import com.alsabex.selfcare.v2.sphere.data.CardLockDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import session.UserSession

/** The manage-account screen's card and the states its observer reacts to. */
class SphereManageAccountViewModel(
    val sphereApi: SphereApi,
    val userSession: UserSession
) : ViewModel() {

    var card: Card? = null
    val state = MutableLiveData<State>()
    private val disposables = CompositeDisposable()

    /** Sets the card's status ("lock", "unlock") on the server; the card it returns is the new state. */
    fun setCardStatus(card: Card, status: String) {
        disposables += CardLockDataSource(sphereApi, userSession).save(CardLockDataSource.Action2.Lock2(card, status))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state.value = State.CardLoaded((it as CardLockDataSource.Action2.Locked).card) }, { it.printStackTrace() })
    }

    override fun onCleared() = disposables.clear()

    sealed class State {
        class CardLoaded(val card: Card) : State()
    }
}
