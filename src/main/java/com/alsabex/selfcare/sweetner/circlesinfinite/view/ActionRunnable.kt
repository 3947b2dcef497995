/*
 * Runs one of four UI actions picked by an integer code, casting the two untyped arguments to the
 * types that case expects. Code 0 sends a reward row's deep link to a NavigationListener context.
 * Code 1 shows the promo-applied dialog from a BonusFragment, and code 2 updates or builds the
 * fragment's customize card container. Any other code handles a DataUnitInfo on the dashboard
 * activity: it shows a dialog, navigates or opens a screen, then logs a view. The casts are
 * unchecked, so each caller must pair the code with matching argument types, or run throws
 * ClassCastException.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticsManager
import com.alsabex.quilt.utils.UiActionRunnable
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.ui.customization.CustomizeCardContainer
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.fragment.CustomizePlanFragment
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.main.NotificationLinkListener
import com.kddi.kdla.jp.R
import app.dashboard.state.DataUnitInfo
import app.deeplink.NavigationListener
import app.referral.PromoCodeModel

/**
 * Both arguments are typed Any? and cast only inside run; the action code alone decides which
 * types v1 and v2 must have.
 */
class ActionRunnable(private val v1:Any?,private val action:Int,private val v2:Any?):Runnable {
    override fun run() {

        // Only 0, 1 and 2 have their own branches; every other value, including negative ones,
        // lands in the dashboard branch.
        when(action){
            0->{
                val context = v1 as Context
                val custom = v2 as CirclesInfiniteManageModel.Rewards2Item
               if(context is NavigationListener){
                   // A null popupInfo throws here. A null later in the chain passes an empty link to
                   // onNavigate.
                   context.onNavigate(custom.popupInfo!!.action?.data?.deepLink?.link ?: "", null)
               }
            }
            1 -> {
                val context = v1 as BonusFragment
                // The model is nullable, and a null model shows nothing.
                val promoCodeModel = v2 as PromoCodeModel?
                val activity = context.activity
                // The fragment's activity is null once the fragment is detached; the dialog is
                // skipped then and also while the activity is finishing.
                if (promoCodeModel != null && activity != null && !activity.isFinishing) {
                    ValidationDialogs.showCustomDialog(
                        activity,
                        promoCodeModel.title,
                        promoCodeModel.subtitle,
                        activity.getString(R.string.promo_applied_success),
                        UiActionRunnable(7, context)
                    )
                }
            }
            2 -> {
                val context = v1 as CustomizePlanFragment
                val data = v2 as CustomizeDataModel?
                val activity = context.activity
                if (activity != null && !activity.isFinishing) {
                    // The first call builds the container and later calls reuse it through
                    // updateModel, so the layout is attached only once.
                    if (context.cardContainer != null) {
                        context.cardContainer?.updateModel(data)
                    } else {
                        // Building needs non-null data: data!! throws NullPointerException if the
                        // first call passes null, while the updateModel path accepts null.
                        context.cardContainer = CustomizeCardContainer(
                            activity, data!!, context,
                            context.usageListener
                        )
                        // A null selectedFilter passes null to attachTo.
                        context.cardContainer?.attachTo(context.selectedFilter?.homeList)
                    }
                }
            }
            else->{
                val context = v1 as LegacyDashboardActivity
                val unitInfo = v2 as DataUnitInfo?
                if (!context.isFinishing && unitInfo != null) {
                    if (!unitInfo.currency.isNullOrBlank()) {
                        val fullImageDialog = FullImageDialog(
                            NotificationLinkListener(context, unitInfo)
                        )
                        fullImageDialog.show(
                            context,
                            unitInfo.currency,
                            unitInfo.label,
                            unitInfo.title,
                            false
                        )
                    } else if (!unitInfo.label.isNullOrBlank()) {
                        context.onNavigate(unitInfo.label, null)
                    } else {
                        val bundle = Bundle()
                        // The bundle carries a fixed source tag and the item's title for the
                        // opened screen.
                        bundle.putString("NAVIGATION_SOURCE", "Notification Dialog")
                        bundle.putString("title", unitInfo.title)
                        context.openFragment(2002, true, bundle)
                    }
                }
                // This runs apart from the check above, so a non-blank title is logged even when
                // the activity is finishing.
                if (unitInfo != null && !unitInfo.title.isNullOrBlank()) {
                    AnalyticsManager.DEFAULT.trackNotificationViewed(unitInfo.title)
                }
            }

        }

    }
}
