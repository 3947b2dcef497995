/*
 * Shows a bottom sheet for a plan-setting addon: the layout is inflated and its views found once
 * at construction, and the addon's fields are bound to them each time the dialog starts. The addon
 * is reported to CleverTap in the constructor, so that happens once per dialog instance, not once
 * per show. Optional texts and the cost block appear only when the addon supplies them, and the
 * dismiss and call-to-action views get listeners that receive this dialog.
 */
package com.alsabex.selfcare.v2.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.adapter.cadapters.ButtonClickListener
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kddi.kdla.jp.R

class BoostBottomSheetDialog(context: MainActivity, val addon: PlanSettingAddon, val viewModel: DashBoardApiViewModel, val arguments: Bundle?) : BottomSheetDialog(context,
    R.style.BottomSheetDialog
) {

    /**
     * Each view is null if the inflated layout has no such id, which is why every use below goes
     * through a safe call.
     */
    val titleView : TextView?
    val subtitleView : TextView?
    val descriptionView : TextView?
    val disclaimerView : TextView?
    val costContainer : View?
    val totalCostView : TextView?
    val dismissButton : View?
    val ctaButton : LoadingTextView?
    val productValueView : TextView?

    init {
        // The tree is inflated without a parent, searched for its views, and only then installed
        // as the sheet's content.
        val contentView = layoutInflater.inflate(R.layout.bottom_sheet_boost_dialog, null)

        titleView = contentView.findViewById<TextView>(R.id.dialog_title)
        subtitleView = contentView.findViewById<TextView>(R.id.dialog_subtitle)
        descriptionView = contentView.findViewById<TextView>(R.id.dialog_description)
        disclaimerView = contentView.findViewById<TextView>(R.id.dialog_disclaimer)
        costContainer = contentView.findViewById<View>(R.id.cost_container)
        totalCostView = contentView.findViewById<TextView>(R.id.dialog_total_cost)
        dismissButton = contentView.findViewById<View>(R.id.dismiss_btn)
        ctaButton = contentView.findViewById<LoadingTextView>(R.id.dialog_cta)
        productValueView = contentView.findViewById<TextView>(R.id.dialog_product_value)

        setContentView(contentView)

        ClevertapUtils.trackAddon(addon)
    }

    /**
     * Binding here instead of in init reapplies the addon's values each time the dialog is shown.
     */
    override fun onStart() {
        super.onStart()

        titleView?.text = addon.title

        val subtitle = addon.subtitle
        // Subtitle and disclaimer are only ever made visible here, never hidden, so when they are
        // absent they keep the visibility the layout gives them.
        if(subtitle.isNullOrEmpty().not()) {
            subtitleView?.visibility = View.VISIBLE
            subtitleView?.text = addon.subtitle
        }

        descriptionView?.text = addon.description

        val disclaimer = addon.disclaimer
        if(disclaimer.isNullOrEmpty().not()) {
            disclaimerView?.visibility = View.VISIBLE
            disclaimerView?.text = disclaimer
        }

        // The price fills two places: the cost block, which is hidden for a null or empty price,
        // and the product value view, which gets the price in every case.
        costContainer?.visibility = if (addon.price.isNullOrEmpty()) View.GONE else View.VISIBLE
        totalCostView?.text = addon.price

        productValueView?.text = addon.price;
        dismissButton?.setOnClickListener(ScreenClickListener(8, this))

        ctaButton?.let {
            val button = addon.popupButton
            // The call-to-action keeps the layout's text unless the addon has a popup button,
            // whose title then replaces it; the click listener is set either way.
            button?.let {
                ctaButton.setText(it.title)
            }

            it.setOnClickListener(ButtonClickListener(this, 4, it))
        }
    }
}
