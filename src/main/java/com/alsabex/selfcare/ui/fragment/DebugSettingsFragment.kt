/*
 * Builds a debug settings screen as a list with two categories, the PaaS server menu and the
 * location-based marketing status menu, when the view is created. The fragment is the menu
 * listener for every item. Plain clicks go to the hosting activity, but only when that activity is
 * a FragmentFactory. onMenuLongClick ties the local PaaS switch to the override setting.
 * DebugSettings.instance is read into preferenceStore before the adapters are built, and
 * PaasServerMenu saves the local PaaS switch in localPaasMenuItem so the fragment can enable or
 * disable it later.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.DebugSettings
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import menu2.MenuItem2
import menu2.MenuAdapter
import menu2.ReportIssueMenuItem
import menu2.SwitchMenuItem
import app.ui.FragmentFactory
import settings.SettingCategoryItem
import settings.toggle.ToggleSetting

/**
 * Fragment for showing debug settings screen.
 */
class DebugSettingsFragment : BaseFragment(), MenuItem2.MenuListener {
    /**
     * Stays null when the host activity is not a FragmentFactory, and then onMenuClick does
     * nothing.
     */
    private var menuCallback: FragmentFactory? = null
    private lateinit var mItemHolder: HomeLayoutHolder
    private var debugMenuAdapter: DebugSettingsAdapter? = null
    private var preferenceStore: DebugSettings? = null
    /**
     * Set while DebugSettingsAdapter is being built and read by onMenuLongClick for id 9004.
     */
    private var localPaasMenuItem: SwitchMenuItem? = null

    override fun getToolbarTitle(): String {
        return appContext.getString(R.string.setting_debug_setting)
    }

    override fun getScreenTag(): String {
        return "com.alsabex.selfcare.ui.fragment.w"
    }

    override fun getInitialMessage(): String {
        return ""
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is FragmentFactory) {
            menuCallback = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dataView = inflater.inflate(R.layout.fragment_base_layout, container, false)
        val glideManager = ImageLoader.requestManagerFor(this)
        mItemHolder = HomeLayoutHolder(dataView, glideManager)

        mItemHolder.refreshLayout.isEnabled = false

        // Must be assigned before DebugSettingsAdapter is created, because PaasServerMenu reads
        // this field; building the adapter first would give its switches null toggles.
        preferenceStore = DebugSettings.instance

        debugMenuAdapter = DebugSettingsAdapter(requireActivity(), this)
        debugMenuAdapter?.notifyDataSetChanged()
        mItemHolder.homeList?.adapter = debugMenuAdapter

        return mItemHolder.root
    }

    /**
     * Forwards the clicked menu id to the host with false as the second argument.
     */
    override fun onMenuClick(menuId: Int) {
        menuCallback?.createFragmentForTab(menuId, false)
    }

    override fun onMenuLongClick(menuId: Int): Boolean {
        when (menuId) {
            // 9003 is the id of the local PaaS switch. With the override setting off, a hint
            // dialog is shown and false is returned; with it on, or with no store, true is
            // returned.
            9003 -> {
                val preferenceStore = preferenceStore
                if (preferenceStore != null && !preferenceStore.overridePaas.value) {
                    val title = getString(R.string.debug_setting_payment_hint_title)
                    val msg = getString(R.string.debug_setting_payment_hint_message)
                    val activity = activity
                    // The dialog is shown only while the activity is attached and not finishing,
                    // so it never opens on a window that is going away.
                    if (activity != null && !activity.isFinishing) {
                        val alertDialog = DialogHelper.buildDialog(activity, title, msg)
                        alertDialog.show()
                    }
                    return false
                }
                return true
            }
            // 9004 is the id of the override switch. The local switch's enabled state is set to
            // the negation of overridePaas, so a value of true gives setEnabledState(false), and
            // the adapter is refreshed to redraw the row.
            9004 -> {
                val preferenceStore = preferenceStore
                if (preferenceStore != null) {
                    localPaasMenuItem?.setEnabledState(!preferenceStore.overridePaas.value)
                }
                debugMenuAdapter?.notifyDataSetChanged()
                return true
            }
        }
        return false
    }

    /**
     * Adds a blank header item followed by a status item whose summary says running or not
     * running, with the stored timestamp string as the format argument.
     */
    inner class LocationMarketingMenu constructor(context: FragmentActivity, listener: MenuItem2.MenuListener) : MenuAdapter(context, listener) {
        init {
            addItem(ReportIssueMenuItem(), -1, true)

            val preferenceStore = DebugSettings.instance
            // Is null when the instance or its prefs are missing; the == true check below then
            // treats null as not running.
            val enabled = preferenceStore?.sharedPrefs?.getBoolean("lbs_location_service_status", false)

            val preferenceStore2 = DebugSettings.instance
            val updatedTime = preferenceStore2?.getRawString("lbs_location_service_status_last_timestamp")

            val summaryValue: String
            summaryValue = if (enabled == true) {
                context.getString(R.string.setting_debug_map_location_based_marketing_status_running, updatedTime)
            } else {
                context.getString(R.string.setting_debug_map_location_based_marketing_status_not_running, updatedTime)
            }

            val sectionTitle = this@DebugSettingsFragment.getString(R.string.setting_debug_map_location_based_marketing_status_header)
            addItem(ReportIssueMenuItem(sectionTitle, summaryValue), -1, false)

        }

    }

    /**
     * Reads the fragment's preferenceStore field, so it has to be built after onCreateView has
     * assigned that field.
     */
    inner class PaasServerMenu constructor(context: FragmentActivity, listener: MenuItem2.MenuListener) : MenuAdapter(context, listener) {
        init {
            var titlePaasField: String = this@DebugSettingsFragment.getString(R.string.setting_debug_server_paas_title)

            // The stored server name is upper-cased, so "dev" is shown as "title: DEV". A missing
            // value is shown as "null".
            val paasText = preferenceStore?.getRawString("server_paas")?.uppercase()
            val indiaTitle = "$titlePaasField: $paasText"

            addItem(ReportIssueMenuItem(indiaTitle), -1, false)
            // The override switch, id 9004, wraps overridePaas; its toggle is null when there is
            // no store.
            addItem(SwitchMenuItem(9004, R.string.setting_debug_local_paas_override_title, 0, 0, true, preferenceStore?.overridePaas?.let { ToggleSetting(it) }), -1, false)
            val localPaasToggle = preferenceStore?.localPaas?.let { ToggleSetting(it) }
            // The local switch, id 9003; its last argument is the current overridePaas value, or
            // false when there is no store.
            val localPaasItem = SwitchMenuItem(9003, R.string.setting_debug_local_paas_title, 0, 0, true, localPaasToggle, preferenceStore?.overridePaas?.value ?: false)
            localPaasMenuItem = localPaasItem
            addItem(localPaasItem, -1, false)
        }
    }

    /**
     * Adds the PaaS category first and the general category second, and passes the listener
     * through to both menus.
     */
    inner class DebugSettingsAdapter constructor(context: FragmentActivity, listener: MenuItem2.MenuListener) : ItemAdapter(context) {
        init {
            val debugPaasContainer = SettingCategoryItem(context, R.string.setting_category_debug_paas, PaasServerMenu(context, listener))
            addItem(debugPaasContainer)
            val debugGeneralContainer = SettingCategoryItem(context, R.string.setting_category_debug_general, LocationMarketingMenu(context, listener))
            addItem(debugGeneralContainer)
        }
    }

}
