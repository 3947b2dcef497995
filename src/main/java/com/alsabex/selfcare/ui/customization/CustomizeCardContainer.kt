/*
 * Holds one ItemAdapter of five cards in a fixed order: the plan at 0, the data, calls and SMS
 * sliders at 1–3, and the tab bar at 4. It keeps planTracker's chosen add-ons in step with those
 * cards. Construction, updateModel and resetAddons all reseed the tracker from the plan's
 * subscribed add-ons and refresh the cards, and slider picks arrive through onAddonChanged.
 * attachTo shows the cards and reports the data card's empty state.
 */
package com.alsabex.selfcare.ui.customization

import android.view.View
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import app.addon.list.ItemAdapter
import app.addon.list.ItemRenderer
import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.ExtraAddonModel
import com.alsabex.api.model.account.UsageType
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.ui.fragment.CustomizePlanFragment
import customize.CustomizeCurrentPlanItem
import customize.CustomizedPlanTracker

/**
 * The customize screen's cards in its home list: the current plan, the data, calls and SMS
 * sliders, and the confirm/reset bar. It tracks the chosen add-ons and tells the screen when the
 * data usage has no slider to show.
 */
class CustomizeCardContainer(
    val context: FragmentActivity,
    data: CustomizeDataModel,
    private val fragment: CustomizePlanFragment,
    private val usageListener: UsageListener
) : ItemRenderer.AddonChangeListener {

    /**
     * These are adapter positions; PLAN is 0 because init adds the plan card first.
     */
    object CardIds {
        const val PLAN = 0
    }

    abstract class UsageListener {
        open fun onEmptyStateShown(type: UsageType?) {}
        open fun onEmptyStateHidden(type: UsageType?) {}
    }

    val planTracker = CustomizedPlanTracker(data)
    var userPlan: UserPlanModel = data.userPlanModel
        private set

    private val adapter = ItemAdapter(context)
    private val tabView = CustomizeTabView(CustomizeCardListener(this), 0)

    /** Runs once the update is confirmed: the plan card shows its progress until the plan reloads. */
    val confirmAction = Runnable {
        (getItem(CardIds.PLAN) as? CustomizeCurrentPlanItem)?.holder?.progressBar?.visibility = View.VISIBLE
    }

    init {
        adapter.addItem(CustomizeCurrentPlanItem(context, userPlan))
        for (type in arrayOf(AddonType.data, AddonType.calls, AddonType.sms)) {
            adapter.addItem(CustomizePlanItem(context, data, type, this, planTracker))
        }
        adapter.addItem(tabView)
        resetAddons(userPlan)
    }

    fun getItem(id: Int): ItemRenderer = adapter.getItem(id)

    fun attachTo(list: ListView?) {
        list?.adapter = adapter
        updateEmptyState()
    }

    fun updateModel(data: CustomizeDataModel?) {
        if (data == null) return
        planTracker.customizeData = data
        userPlan = data.userPlanModel
        (getItem(CardIds.PLAN) as CustomizeCurrentPlanItem).mUserPlanModel = userPlan
        for (i in 0 until adapter.count) adapter.getItem(i).bindData(data)
        resetAddons(userPlan)
    }

    /** The chosen add-ons go back to the plan's subscribed ones. */
    fun resetAddons(plan: UserPlanModel) {
        // Clearing first stops choices made under a previous plan from surviving the reset.
        planTracker.initialAddons.clear()
        val subscribed = plan.subscribedAddon
        planTracker.putInitialAddon(subscribed?.dataAddon)
        planTracker.putInitialAddon(subscribed?.callsAddon)
        planTracker.putInitialAddon(subscribed?.smsAddon)
        planTracker.loadAddons(plan)
        refreshCards()
    }

    fun refreshCards() {
        adapter.notifyDataSetChanged()
        // The second argument is true while the tab bar has no view holder yet, for example before
        // the list has bound it.
        tabView.notifyPlanUpdate(planTracker.isPlanChanged(), tabView.holder == null)
    }

    override fun onAddonChanged(item: ExtraAddonModel?, state: Boolean) {
        // Choices are keyed by add-on type, so a new pick replaces the earlier one of the same
        // type. A null item leaves the choices as they were but still re-checks the tab bar.
        if (item != null) planTracker.initialAddons[item.addonType] = item
        tabView.notifyPlanUpdate(planTracker.isPlanChanged(), tabView.holder == null)
    }

    private fun updateEmptyState() {
        // Only the data card's empty state is reported; calls and SMS never reach the listener
        // here.
        if (planTracker.customizeData.extraDataContainer.isDataTileVisible) {
            usageListener.onEmptyStateHidden(UsageType.data)
        } else {
            usageListener.onEmptyStateShown(UsageType.data)
        }
    }
}
