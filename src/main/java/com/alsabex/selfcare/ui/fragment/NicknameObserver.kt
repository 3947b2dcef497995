/*
 * Copies the nickname from a profile response into the fragment's userProfile. It then asks the
 * fragment to refresh the nickname display, which it also does on error after logging the failure.
 */
package com.alsabex.selfcare.ui.fragment

import app.profile.dto.ProfileResponse
import ft.ResultObserver
import logging.AppLogger

class NicknameObserver(private val fragment: ProfileEditFragment) : ResultObserver<ProfileResponse>() {

    @Override
    public override fun onResult(profileResponse: ProfileResponse) {
        val userProfile = fragment.userProfile
        if (userProfile != null) {
            val data: ProfileResponse.Data? = profileResponse.data
            // A response without data or profile stores a null nickname rather than keeping the
            // old one.
            val profile: ProfileResponse.Profile? = if ((data != null)) data.profile else null
            userProfile.setNickName(if ((profile != null)) profile.nickName else null)
        }
        fragment.updateNickname()
    }

    @Override
    public override fun onError(e: Throwable) {
        fragment.updateNickname()
        AppLogger.log("Error getting nickname, %s", e.toString())
    }
}
