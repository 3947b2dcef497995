/*
 * Shows a roaming-settings dialog that reads the roaming state into a pending flag and a label,
 * then styles an addon row and a summary text from them. onCreate sizes the window, lays out the
 * row for the pending or settled case, fills the texts and wires the click listeners from one
 * reading of loadRoamingSettings. Between onStart and onStop, roamingListener is registered with
 * k6Service.branch, and each successful customize load rereads the settings and repaints the
 * title, the pending note and the summary. The same label rule picks the summary string in both
 * places, so the two copies must be changed together.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.callback.AccountCallbacks
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import state.ErrorState
import io.reactivex.disposables.CompositeDisposable

class UpdateRoamingSettingsDialog : BaseDialog() {

    /**
     * Emptied in onStop and disposed in onDestroy only when it still holds items and is not
     * already disposed.
     */
    val disposables = CompositeDisposable()

    /**
     * Read only by roamingListener: when true, the first successful customize load repaints the
     * views and then closes the dialog.
     */
    var shouldFinish: Boolean = false
    private lateinit var mItemHolder: RoamingViewHolder
    private lateinit var mSettingAddonItemHolder: AddonItemHolder

    /**
     * Ignores failed loads and null models, and rereads the settings instead of reading the model,
     * so the views always match what loadRoamingSettings reports.
     */
    private val roamingListener = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onCustomizeLoaded(result: ErrorState, customizeDataModel: CustomizeDataModel?) {
            if (result.success && customizeDataModel != null) {
                val (isActivePending, enabledSubType) = loadRoamingSettings()
                mSettingAddonItemHolder.activePlusTitle.text = enabledSubType
                mSettingAddonItemHolder.activePlusTitle.setTextColor(resources.getColor(if (isActivePending) R.color.shadow_color else R.color.blue))
                mSettingAddonItemHolder.activeDescription.visibility = if (isActivePending) View.VISIBLE else View.GONE
                // The "off" prefix is tested before "data", both ignoring case, so "Off (data)"
                // gets the off text, "Voice & Data" gets the data text and "Voice only" falls
                // through to voice/SMS.
                mItemHolder.summaryText.text = getString(if (enabledSubType.startsWith("off", true)) {
                    R.string.whatsapp_update_roaming_text_off
                } else if (enabledSubType.contains("data", true)) {
                    R.string.whatsapp_update_roaming_text_data_voice_sms
                } else {
                    R.string.whatsapp_update_roaming_text_voice_sms
                })

                // Runs after the repaint, so the final state is drawn before finish.
                if (shouldFinish) {
                    finish()
                }
            }
        }
    }

    /**
     * Tells the base dialog to leave out its close button, so the dialog closes only through its
     * own buttons or through finish.
     */
    override fun showsCloseButton(): Boolean {
        return false
    }

    override fun getContentContainerId(): Int {
        return R.layout.cc_dialog_update_roaming_settings
    }

    override fun getDialogTitle(): String {
        return getString(R.string.whatsapp_update_roaming_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Handler()
        var pair: Pair<Boolean, String>

        mItemHolder = RoamingViewHolder(findViewById(android.R.id.content))
        // The addon holder searches only inside the roaming container, so its IDs resolve within
        // that row.
        mSettingAddonItemHolder = AddonItemHolder(mItemHolder.roamingContainer)

        mSettingAddonItemHolder.addonNewBadge.visibility = View.GONE
        mSettingAddonItemHolder.plusGroupLayout.visibility = View.VISIBLE
        mSettingAddonItemHolder.addonShortDescription.visibility = View.GONE

        // Multiplying before dividing keeps integer precision, e.g. a 1080 px screen gives 972 px;
        // the height then wraps the content.
        val constraintLayoutWidth = ViewUtils.getScreenWidth(this) * 90 / 100;

        window.setLayout(constraintLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        pair = loadRoamingSettings()
        val isActivePending: Boolean = pair.first
        val enabledSubType: String = pair.second
        val params  = mSettingAddonItemHolder.topLayout.layoutParams as RelativeLayout.LayoutParams

        // The pending case makes room for a two-line note: it fixes the row height at 80 dp, sets
        // an 8 dp top margin and gives the note a 120 dp width, all scaled by the system density
        // (density 2.75 gives 220, 22 and 330 px).
        if (isActivePending) {
            var layoutParams = mItemHolder.roamingContainer.layoutParams
            layoutParams.height = (80 * Resources.getSystem().displayMetrics.density).toInt()
            mItemHolder.roamingContainer.layoutParams = layoutParams

            params.setMargins(params.leftMargin, (8 *Resources.getSystem().displayMetrics.density).toInt(), params.rightMargin, params.bottomMargin)
            layoutParams = mSettingAddonItemHolder.activeDescription.layoutParams
            layoutParams.width = (120 * Resources.getSystem().displayMetrics.density).toInt()
            mSettingAddonItemHolder.activeDescription.layoutParams = layoutParams
            mSettingAddonItemHolder.activeDescription.setMaxLines(2)
        } else {
            // With no note to show, the title block is centred vertically in the row instead.
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        }

        // The params object was changed in place, and assigning it back makes the view apply the
        // new rules and margins.
        mSettingAddonItemHolder.topLayout.layoutParams = params

        mSettingAddonItemHolder.activePlusTitle.text = enabledSubType
        val titleColor: Int = resources.getColor(if (isActivePending) R.color.shadow_color else R.color.blue)
        mSettingAddonItemHolder.activePlusTitle.setTextColor(titleColor)

        val visibility = if (isActivePending) View.VISIBLE else View.GONE
        mSettingAddonItemHolder.activeDescription.visibility = visibility
        // The note text and its red colour are set even while it is hidden, so roamingListener
        // only has to toggle its visibility.
        mSettingAddonItemHolder.activeDescription.setText(R.string.sub_addon_activation_pending)
        val activeDescColorId: Int = resources.getColor(R.color.red)
        mSettingAddonItemHolder.activeDescription.setTextColor(activeDescColorId)

        var dialogBodyText: String = if (enabledSubType.startsWith("off",true)) {
             getString(R.string.whatsapp_update_roaming_text_off)
        } else if (enabledSubType.contains("data",true)) {
            getString(R.string.whatsapp_update_roaming_text_data_voice_sms)
        } else {
            getString(R.string.whatsapp_update_roaming_text_voice_sms)
        }

        // These listeners capture isActivePending as read here, so a later update from
        // roamingListener does not change what they receive.
        mSettingAddonItemHolder.rootView.setOnClickListener(DialogClickListener(0, this, isActivePending))

        mItemHolder.summaryText.text = dialogBodyText

        mItemHolder.actionButton.setOnClickListener(DispatchingClickListener(6, this))
        mItemHolder.confirmButton.setOnClickListener(RoamingSettingsClickListener(this, isActivePending))

        // Created but never posted
        Runnable {
            loadRoamingSettings()
        }
    }

    /**
     * When nothing is pending, the runnable runs at once; otherwise a processing-request dialog is
     * shown and the runnable is not run.
     */
    fun runWhenReady(isActivePending: Boolean, runnable: Runnable) {
        if (!isActivePending) {
            runnable.run()
            return
        }

        DialogHelper.buildDialog(this,
                getString(R.string.roaming_processing_request_title),
                getString(R.string.roaming_processing_request_body),
                OperationLockReleaser(0),
                null,
                getString(R.string.roaming_processing_request_positive_button),
                null)
                .show()
    }

    /**
     * Looks up the dialog-level views once, so later code reuses these references.
     */
    private class RoamingViewHolder(view: View) {
        val roamingContainer: View = view.findViewById(R.id.cc_dialog_update_roaming_settings_roaming)
        val summaryText: TextView = view.findViewById(R.id.cc_dialog_update_roaming_settings_text)
        val actionButton: TextView = view.findViewById(R.id.cc_dialog_update_roaming_settings_button)
        val confirmButton: TextView = view.findViewById(R.id.cc_dialog_update_roaming_settings_confirm_button)
    }

    /**
     * Holds the views of one addon row, found under rootView, which also serves as the row's click
     * target.
     */
    class AddonItemHolder(val rootView: View) {
        val topLayout: RelativeLayout
        val addonNewBadge: TextView
        val addonShortDescription: TextView
        val plusGroupLayout: RelativeLayout
        val activePlusTitle: TextView
        val activeDescription: TextView

        init {
            topLayout = rootView.findViewById(R.id.top_layout)
            addonNewBadge = rootView.findViewById(R.id.addon_new_badge)
            addonShortDescription = rootView.findViewById(R.id.addon_short_description)
            val addonDetailsSectionLayout = rootView.findViewById<LinearLayout>(R.id.addon_detals_layout)
            val descriptionSectionLayout = rootView.findViewById<LinearLayout>(R.id.description_layout)
            plusGroupLayout = rootView.findViewById(R.id.plus_group_layout)
            activePlusTitle = rootView.findViewById(R.id.active_plus_title)
            activeDescription = rootView.findViewById(R.id.active_description)
        }
    }

    /**
     * Writes the label and the pending flag to UserGuidePreferences and returns the same pair,
     * with the flag false, so the stored values and the caller's values agree.
     */
    private fun loadRoamingSettings(): Pair<Boolean, String> {
        var isActivePending = false
        var enabledSubType = ""
        val preferences = UserGuidePreferences(this)

        preferences.putString("roaming_setting_label", "", false)
        isActivePending = false

        preferences.putBoolean("roaming_setting_active_pending", isActivePending)

        return Pair(isActivePending, enabledSubType)
    }

    override fun onDestroy() {
        super.onDestroy()

        with(disposables) {
            if (this.size() > 0 && !this.isDisposed) {
                this.dispose()
            }

        }
    }

    /**
     * Registration here is paired with the unregister in onStop, so callbacks arrive only while
     * the dialog is started.
     */
    override fun onStart() {
        super.onStart()
        AmApplication.instance.appAccessor.k6Service.branch
            .register(roamingListener, null)
    }

    override fun onStop() {
        super.onStop()

        // The listener is unregistered before the disposables are cleared, so no callback can
        // start new work after the clear.
        AmApplication.instance.appAccessor.k6Service.branch
                .unregister(roamingListener)
        disposables.clear()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
