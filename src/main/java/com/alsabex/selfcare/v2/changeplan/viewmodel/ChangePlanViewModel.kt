/*
 * Turns the two page events into repository fetches and publishes the outcome as a page or an
 * error. LoadSummary requests the "plan-upgrade" status, and ShowPlanDetails requests
 * "plan-upgrade-details" with the event's plan and promotion ids. An Ok result becomes a
 * PlanSummaryPage or a PlanDetailsPage through postData. Any other result, or an error on the
 * stream, goes to postError. Each subscription is put into the inherited disposables through
 * AppUtils.addIfNotNull.
 */
package com.alsabex.selfcare.v2.changeplan.viewmodel

import app.viewmodel.BaseActionViewModel
import app.quilt.QuiltRepository as IQuiltRepository
import app.quilt.QuiltRepository.QuiltResult.Ok as OK
import app.quilt2.SanitizedQuiltResponse
import app.util.AppUtils

/**
 * Through Kotlin delegation, every member of the repository interface is forwarded to the injected
 * repository, so this view model can also be used as that repository.
 */
class ChangePlanViewModel(private val repository: IQuiltRepository) :
    BaseActionViewModel<ChangePlanViewModel.Event2, ChangePlanViewModel.Page>(), IQuiltRepository by repository {

    sealed class Page {
        class PlanSummaryPage(val quiltResponse: SanitizedQuiltResponse) : Page()
        class PlanDetailsPage(val quiltResponse: SanitizedQuiltResponse) : Page()
    }

    sealed class Event2 {
        class ShowPlanDetails(val planId: String, val promotionId: String) : Event2()
        object LoadSummary : Event2()
    }

    /**
     * The early return after the summary branch stops the second type check from running; any
     * other event subclass would do nothing.
     */
    override fun execute(event2: Event2) {
        if (event2 is ChangePlanViewModel.Event2.LoadSummary) {
            val addToDisposables = disposables
            val fetchQuiltPlanStatus = this.repository.fetchQuiltStatus("plan-upgrade", true)
            val transform = fetchQuiltPlanStatus
                .subscribe({ result ->
                    when (result) {
                        is OK -> {
                            postData(Page.PlanSummaryPage(result.response))
                        }
                        else -> {
                            // A non-Ok result carries no throwable, so its toString text becomes
                            // the error message.
                            postError(Throwable(result.toString()))
                        }
                    }
                }, { error ->
                    postError(error)
                })
            AppUtils.addIfNotNull(addToDisposables, transform)
            return
        }
        if (event2 is ChangePlanViewModel.Event2.ShowPlanDetails) {
            val addToDisposables = disposables
            // Unlike the summary call, this one passes an empty first map, and the two ids from
            // the event go into the second map unchanged.
            val fetchQuiltPlanStatus =
                this.repository.fetchQuilt(
                    "plan-upgrade-details",
                    true,
                    mapOf(),
                    mapOf("plan_id" to event2.planId, "promotion_id" to event2.promotionId)
                )
            val transform = fetchQuiltPlanStatus
                .subscribe({ result ->
                    when (result) {
                        is OK -> {
                            postData(Page.PlanDetailsPage(result.response))
                        }
                        else -> {
                            postError(Throwable(result.toString()))
                        }
                    }
                }, { error ->
                    postError(error)
                })
            AppUtils.addIfNotNull(addToDisposables, transform)
        }
    }
}
