/*
 * Shows a list of addons that come from a data controller the hosting activity provides, and asks
 * the user to confirm before subscribing to one. onAttach keeps the activity as ControllerHost
 * only when it implements that interface. onCreateView then builds an AddonPagerAdapter from the
 * controller's base addon id, addon models and tracker, and gives each row the selection listener.
 * Picking a row opens either a validation info dialog or a confirmation dialog whose primary
 * action dispatches the subscription. One specific activity result sends the host back.
 */
package com.alsabex.selfcare.ui.fragment

import app.addon.list.ItemAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import customize.CustomizedPlanTracker
import customize.PlusSubAddonItem
import app.util.SubscribeAddOnAction
import app.runnables.DispatchTask
import java.io.Serializable

class SubPlusAddonListFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var mItemHolder: ItemHolder
    /**
     * Stays null when the activity is not a ControllerHost; onCreateView then leaves the list
     * without an adapter.
     */
    internal var mDataHost: ControllerHost? = null
    private var mRootView: View? = null
    private var selectedAddonId: String? = null

    // Asks for confirmation before subscribing to the selected addon.
    private val addonSelectListener = object : PlusSubAddonItem.AddonSelectionListener {
        override fun onAddonSelected(addonModel: GeneralAddonModel) {
            // While validation is still required, only the info dialog opens and no subscription
            // is offered.
            if (ValidationDialogs.isValidationRequired()) {
                ValidationDialogs.showInfoDialog(context)
            } else {
                val confirm: String = getString(R.string.confirm)
                val fullDescription = addonModel.fullDescription
                // An addon with a null or empty full description falls back to the generic addon
                // description string.
                val description = if (TextUtils.isEmpty(fullDescription)) {
                    getString(R.string.sub_addon_description)
                } else {
                    fullDescription
                }
                val actionConfig = CommonActionDialog.ActionConfig()
                actionConfig.title = addonModel.title
                actionConfig.buttonText2 = confirm
                actionConfig.description = description
                actionConfig.centered = true
                // DispatchTask and SubscribeAddOnAction both take the same addon id, so the
                // confirmed action and its handler refer to the one addon that was picked.
                actionConfig.primaryAction = DispatchTask(1, this@SubPlusAddonListFragment, addonModel.title, addonModel.id)
                actionConfig.actionHandler = SubscribeAddOnAction(SubscribeAction.subscribe, addonModel.id)
                actionConfig.preText = ""
                actionConfig.bodyText = ""
                actionConfig.show(context)
            }
        }
    }

    override fun getInitialMessage(): String {
        return ""
    }

    override fun getScreenTag(): String {
        return "SubPlusAddonListFragment"
    }

    override fun getToolbarTitle(): String {
        return ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only this exact request and result code pair closes the screen through the host; any
        // other result is passed to the base class.
        if (requestCode == 100000001 && resultCode == 100100001) {
            mDataHost?.onBackPressed()
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is ControllerHost) {
            mDataHost = activity
            activity.getDataController()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(
            R.layout.fragment_sub_plus_addons, container, false
        )
        mItemHolder = ItemHolder(view)
        val controller = mDataHost?.getDataController()
        // Without a host or a controller, no adapter is set and the list stays empty.
        if (controller != null) {
            // itemStrings is passed as null, so every row gets an empty item string.
            mItemHolder.listView.adapter = AddonPagerAdapter(
                activity as FragmentActivity,
                controller.getBaseAddonId(),
                controller.getAddonModels(),
                controller.getActionListener(),
                addonSelectListener,
                null
            )
        }
        return mItemHolder.rootView
    }

    class ItemHolder(root: View) {
        val rootView: View = root
        /**
         * The layout must contain a ListView with the platform list id; otherwise the non-null
         * cast throws.
         */
        val listView: ListView = root.findViewById<View>(android.R.id.list) as ListView
    }

    /**
     * Builds every PlusSubAddonItem once, at construction, in the order of addonModelList; an
     * empty or missing list gives an adapter with no rows.
     */
    class AddonPagerAdapter(
        activity: FragmentActivity,
        baseAddonId: String,
        addonModelList: List<GeneralAddonModel>,
        tracker: CustomizedPlanTracker,
        listener: PlusSubAddonItem.AddonSelectionListener?,
        itemStrings: List<String?>?
    ) : ItemAdapter(activity) {
        init {
            if (!MiscUtils.isListEmpty(addonModelList)) {
                // Each addon takes the entry at the same position in itemStrings, or "" when there is none.
                var index = 0
                val size = itemStrings?.size ?: 0
                for (generalAddonModel in addonModelList) {
                    var itemString = ""
                    // For three addons and itemStrings ["a", null], the rows get "a", then "" for
                    // the null entry, then "" once the index reaches the size of 2.
                    if (index < size) {
                        val value = itemStrings?.get(index)
                        if (value != null) {
                            itemString = value
                        }
                        index++
                    }
                    addItem(PlusSubAddonItem(activity, baseAddonId, generalAddonModel, tracker, listener, itemString))
                }
            }
        }
    }

    /**
     * Implemented by the hosting activity; getDataController may return null, which leaves the
     * list empty.
     */
    interface ControllerHost {
        fun getDataController(): DataController?

        fun onBackPressed()
    }

    /**
     * Only the base addon id, the addon models and the action listener are read in this file.
     */
    interface DataController : Serializable {
        fun getBaseAddonId(): String

        fun getActionListener(): CustomizedPlanTracker

        fun getAddonModels(): List<GeneralAddonModel>

        fun getBaseAddon(): GeneralAddonModel

        fun getDescription(): String

        fun getSelectedAddons(): ArrayList<GeneralAddonModel>

        fun getTitle(): String

        fun getOnBackAction(): Runnable
    }
}
