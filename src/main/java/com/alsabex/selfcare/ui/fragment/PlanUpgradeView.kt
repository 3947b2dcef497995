package com.alsabex.selfcare.ui.fragment

import app.account.PlanUpgradeInfo
import app.account.PlanUpgradeResponse
import app.dream.mvp.BaseView

/** The base plan upgrade screen as its presenter drives it: the change's details, then the result. */
interface PlanUpgradeView : BaseView<PlanUpgradePresenterContract> {
    fun showPlanDetails(info: PlanUpgradeInfo)
    fun showPlanUpgrade(response: PlanUpgradeResponse)
}
