/*
 * A BaseView of ProfileEditView with calls to show a plan upgrade response and save plan upgrade
 * info.
 */
package com.alsabex.selfcare.ui.fragment

import app.account.PlanUpgradeInfo
import app.account.PlanUpgradeResponse
import app.dream.mvp.BaseView

interface ProfileEditPresenter : BaseView<ProfileEditView> {
    fun showProfile(response: PlanUpgradeResponse?)

    fun saveProfile(info: PlanUpgradeInfo?)
}
