package com.alsabex.selfcare.ui.fragment

import app.dream.mvp.BasePresenter

/** The base plan upgrade screen's presenter: loads the change's details and upgrades or downgrades the plan family. */
interface PlanUpgradePresenterContract : BasePresenter {
    fun doPlanUpgrade(familyId: String)
    fun doPlanDowngrade(familyId: String)
    fun getPlanDetails(familyId: String, isUpgrade: Boolean)
}
