/*
 * Shows a plan-update popup as a bottom sheet. The constructor inflates the layout, caches its
 * views and reports one CleverTap view. onStart then fills those views from planUpdatePopup each
 * time the dialog starts. The subtitle and disclaimer are revealed only when non-empty, and the
 * cost row is shown only when a total cost exists.
 */
package com.alsabex.selfcare.v2.dialogs

import android.view.View
import android.widget.TextView
import com.alsabex.api.model.settings.PlanUpdatePopup
import com.alsabex.commonui.fragments.onboarding.ViewClickDispatcher
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.adapter.cadapters.ClickActionListener4
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kddi.kdla.jp.R
import app.user.UserPreferences

class PlanUpdateDialog(
    context: MainActivity,
    internal val planUpdatePopup: PlanUpdatePopup,
    internal val viewModel: DashBoardApiViewModel,
    internal val userPreferences: UserPreferences,
) : BottomSheetDialog(
    context, R.style.BottomSheetDialog
) {

    /**
     * These are nullable because findViewById returns null when the layout lacks the id. Every use
     * below goes through ?., so a missing view is simply skipped.
     */
    private val titleView: TextView?
    private val subtitleView: TextView?
    private val descriptionView: TextView?
    private val disclaimerView: TextView?
    private val costContainer: View?
    private val totalCostView: TextView?
    private val dismissButton: View?
    private val ctaButton: LoadingTextView?

    init {
        val dialogView = layoutInflater.inflate(R.layout.bottom_sheet_setting_dialog, null)

        titleView = dialogView.findViewById(R.id.dialog_title)
        subtitleView = dialogView.findViewById(R.id.dialog_subtitle)
        descriptionView = dialogView.findViewById(R.id.dialog_description)
        disclaimerView = dialogView.findViewById(R.id.dialog_disclaimer)
        costContainer = dialogView.findViewById(R.id.cost_container)
        totalCostView = dialogView.findViewById(R.id.dialog_total_cost)
        dismissButton = dialogView.findViewById(R.id.dismiss_btn)
        ctaButton = dialogView.findViewById(R.id.dialog_cta)
        setContentView(dialogView)

        // Runs in init, so the view is tracked once per dialog instance, not once per show.
        ClevertapUtils.trackView(planUpdatePopup)
    }

    override fun onStart() {
        super.onStart()
        val popup = planUpdatePopup
        titleView?.text = popup.title
        // This only switches the subtitle to visible. A null or empty subtitle leaves the view as
        // the layout set it.
        if (!popup.subtitle.isNullOrEmpty()) {
            subtitleView?.apply {
                visibility = View.VISIBLE
                text = popup.subtitle
            }
        }
        descriptionView?.text = popup.description
        if (!popup.disclaimer.isNullOrEmpty()) {
            disclaimerView?.apply {
                visibility = View.VISIBLE
                text = popup.disclaimer
            }
        }
        // Unlike the subtitle, the cost row is set both ways, so it becomes GONE for a null or ""
        // total.
        costContainer?.visibility =
            if (popup.totalCost.isNullOrEmpty()) View.GONE else View.VISIBLE
        totalCostView?.text = popup.totalCost

        dismissButton?.setOnClickListener(ViewClickDispatcher(9, this))

        // If popupButton is null, the CTA keeps its layout text but still gets the click listener.
        ctaButton?.let { cta ->
            val button = popup.popupButton
            button?.let {
                cta.setText(it.title)
            }
            cta.setOnClickListener(ClickActionListener4(this, 4, cta))
        }
    }

}
