/*
 * Turns a loaded user profile into an eKYC result: success when the email is confirmed, otherwise
 * an error carrying the telco ID.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import com.alsabex.modules.login.api.model.user.UserProfile

internal class SphereEkycProfileCallback(private val viewModel: SphereEkycViewModel) : Function1<UserProfile, Unit> {

    override fun invoke(profile: UserProfile) {
        // A null confirmation flag counts as unconfirmed.
        if (profile.isEmailConfirmed == true) {
            viewModel.postData(SphereEkycViewModel.Result.Success)
        } else {
            val tid = profile.telcoInfo?.telcoId
            // Without a telco ID nothing is posted, so observers get no result for this profile.
            if (tid != null) {
                viewModel.postData(SphereEkycViewModel.Result.Error(tid))
            }
        }
    }
}
