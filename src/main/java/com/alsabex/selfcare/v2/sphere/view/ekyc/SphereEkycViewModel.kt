/*
 * Decides, for a Loading action, whether the eKYC flow can skip the profile step or must fetch the
 * user profile. With a non-empty stored token it posts Skip at once. Otherwise it requests the
 * profile on an IO thread, receives it on the main thread and hands the outcome to the profile or
 * error callback, each of which gets this view model.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import io.reactivex.rxkotlin.plusAssign
import session.UserSession
import sphere.SphereStore
import app.viewmodel.BaseActionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SphereEkycViewModel(
    private val session: UserSession,
    private val repository: SphereStore,
    private val loginService: UserApi,
    private val flags: LoginFlags
) : BaseActionViewModel<SphereEkycViewModel.Action, SphereEkycViewModel.Result>() {

    /**
     * Always true, so the skip check in execute turns on the stored token alone.
     */
    private val emailAlreadySet = true

    sealed class Action {
        object Loading : Action()
    }

    sealed class Result {
        object Success : Result()
        class Error(val message: String) : Result()
        object Skip : Result()
    }

    /**
     * The action is not inspected, since Loading is its only case.
     */
    override fun execute(action: Action) {
        if(repository.token.isNotEmpty() && emailAlreadySet) {
            postData(Result.Skip)
            return
        }

        // The loginV4 flag picks the endpoint: the current-user profile call, or a lookup by the
        // session's user id through the helper.
        val call = (if(flags.loginV4Enabled())
            loginService.getUserProfile()
        else UserApi.ApiHelper.getUserProfileById(
            loginService,
            session.userId
        ))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The profile callback posts Success only for a confirmed email; a failed request is
        // reported as an error. The subscription is held in disposables.
        disposables += call.subscribe(
            {
                SphereEkycProfileCallback(this)(it)
            },
            {
                SphereEkycErrorCallback(this)(it)
            }
        )
    }
}
