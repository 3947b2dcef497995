/*
 * Settings screen with two lists of one row each: a liked entry in the profile list and a share
 * entry in the others list. onCreateView finds both lists on the raw layout before wrapping it.
 * onViewCreated then gives each list a SettingsAdapter and a vertical divider. Each row binds an
 * icon, a title and a click listener built from its DiscoverSetting.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.ui.fragment.ResultForwardingFragment
import com.kddi.kdla.jp.R
import app.ui.FragmentFactory
import netflix.ClickDispatcher

class DiscoverSettingsFragment : ResultForwardingFragment() {
    private lateinit var profileList: RecyclerView
    private lateinit var othersList: RecyclerView
    /**
     * Set in onAttach; stays null when the host context does not implement FragmentFactory, since
     * the safe cast yields null instead of throwing.
     */
    var settingsListener: FragmentFactory? = null

    override fun getInitialMessage(): String = "Non Orbit - Settings"

    override fun getToolbarTitle() = getString(R.string.ncl_discover_screen_settings)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.settingsListener = context as? FragmentFactory
    }

    /**
     * The lists are looked up on the inflated layout before inflateBaseLayout wraps it, and
     * onViewCreated relies on these lateinit fields being set here first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.ncl_fragment_discover_setting, container, false).let {
        profileList = it.findViewById(R.id.ncl_fragment_discover_setting_profile_list)
        othersList = it.findViewById(R.id.ncl_fragment_discover_setting_others_list)

        inflateBaseLayout(inflater, it, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(profileList) {
            // The row's callback is ProfileItemAction bound to this fragment; the list is built
            // fresh on every onViewCreated.
            this.adapter = SettingsAdapter(arrayListOf(DiscoverSetting(R.drawable.ic_bookmark_wht_sml, getString(R.string.ncl_discover_screen_settings_liked), ProfileItemAction(this@DiscoverSettingsFragment))))
            // The divider takes the activity as its context. It is added to the newly inflated
            // list, so dividers do not pile up when the view is recreated.
            this.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }

        with(othersList) {
            this.adapter = SettingsAdapter(arrayListOf(DiscoverSetting(R.drawable.ic_discover_setting_share, getString(R.string.ncl_discover_screen_settings_share),
                    ShareItemAction(this@DiscoverSettingsFragment))))
            this.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * Holds a fixed list that nothing here changes after construction, so the item count is simply
     * its size.
     */
    class SettingsAdapter(val items: List<DiscoverSetting>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int
                = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
                = SettingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ncl_fragment_discover_setting_item, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates SettingViewHolder.
            val viewHolder = holder as SettingViewHolder
            val setting = items[position]

            // The icon is applied as the view's background, not as its image source.
            viewHolder.itemIcon.setBackgroundResource(setting.settingIconId)
            viewHolder.itemTitle.text = setting.settingName
            // A new ClickDispatcher is set on each bind, replacing the listener that a recycled
            // row held for its previous item.
            viewHolder.itemContainer.setOnClickListener(ClickDispatcher(4, setting))
        }
    }

    class SettingViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val itemContainer: View = view.findViewById(R.id.ncl_fragment_discover_setting_item_container)
        val itemIcon: ImageView = view.findViewById(R.id.ncl_fragment_discover_setting_item_icon)
        val itemTitle: TextView = view.findViewById(R.id.ncl_fragment_discover_setting_item_title)
    }

    /**
     * One row's data: a drawable resource ID, the visible title and the no-argument action carried
     * with the row.
     */
    data class DiscoverSetting(val settingIconId: Int, val settingName: String, val callback: () -> Unit)

    override fun getScreenTag(): String = "NCLDiscoverSettingsFrag"

    object Factory {
        @JvmStatic
        fun create() = DiscoverSettingsFragment()
    }
}
