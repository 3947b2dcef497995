/*
 * Carries one user profile, which may be null.
 */
package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.UserProfileModel

data class ProfileDataModel(val userProfileModel: UserProfileModel?) : BaseDataModel()
