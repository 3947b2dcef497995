package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import androidx.lifecycle.ViewModel
import app.paging.SphereApi
import session.UserSession

/** The card's transactions list: the API and session the list loads its pages through. */
class SphereTransactionsViewModel(
    val sphereApi: SphereApi,
    val userSession: UserSession
) : ViewModel()
