package com.alsabex.selfcare.ui.fragment

import g4.PlanUpgradeInfo
import g4.PlanUpgradeResponse
import i7.BaseView

interface ProfileEditPresenter : BaseView<ProfileEditView?> {
    /**
     * Both operations accept null input.
     */
    fun showProfile(response: PlanUpgradeResponse?)

    fun saveProfile(info: PlanUpgradeInfo?)
}
