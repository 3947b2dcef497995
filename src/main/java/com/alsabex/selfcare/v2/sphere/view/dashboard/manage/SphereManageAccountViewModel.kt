package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import androidx.lifecycle.ViewModel
import app.paging.SphereApi
import com.alsabex.selfcare.v2.sphere.service.model.Card
import session.UserSession

/** The manage-account screen's card and the states its observer reacts to. */
class SphereManageAccountViewModel(
    val sphereApi: SphereApi,
    val userSession: UserSession
) : ViewModel() {

    var card: Card? = null

    sealed class State {
        class CardLoaded(val card: Card) : State()
    }
}
