/*
 * Renders one settings category row: a title above a nested ListView backed by the given
 * MenuAdapter. The nested list is re-sized after the adapter is attached. Views are reused through
 * an ItemHolder stored in the view tag. For the roaming category only, a tooltip is posted on the
 * tenth launch unless the "tooltip_roaming_settings" flag is set. Showing the tooltip sets that
 * flag, and RoamingTooltipDismisser sets it too.
 */
package settings

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.addon.list.ItemRenderer
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import menu2.MenuAdapter

class SettingCategoryItem(
    private val context: FragmentActivity,
    private val categoryTitle: Int,
    private val settingsAdapter: MenuAdapter
) : ItemRenderer() {

    /**
     * Holder of the most recently created or reused view. Each createView call replaces it.
     */
    private var holder: ItemHolder? = null
    override fun getViewType(): Int {
        return R.layout.setting_category_layout
    }

    /**
     * Does nothing; the row's content comes from the constructor arguments.
     */
    override fun bindData(model: BaseDataModel?) {

    }

    /**
     * Inflates a new row when v is null. Otherwise it reads the ItemHolder that an earlier call
     * stored in the tag, so a reused view must have come from this renderer.
     */
    override fun createView(v: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var view = v
        if (view == null) {
            view = inflater?.inflate(R.layout.setting_category_layout, parent, false)
            holder = view?.let { ItemHolder(it) }
            view?.tag = holder
        } else {
            holder = v?.tag as ItemHolder
        }
        val menuAdapter = settingsAdapter
        // A categoryTitle of zero or less is treated as no title, and the text is cleared so a
        // reused view does not keep an older title.
        holder?.let { itemHolder ->
            if (categoryTitle > 0)
                itemHolder.titleView?.setText(categoryTitle)
            else
                itemHolder.titleView?.text = ""

            menuAdapter.notifyDataSetChanged()
            itemHolder.listView?.adapter = menuAdapter
            // Runs after the adapter is set, so ViewUtils sizes the list from the rows of the
            // adapter just attached.
            ViewUtils.setListViewHeight(itemHolder.listView)
        }
        // Show the tooltip on the 10th launch, if it has not been shown before
        if (categoryTitle == R.string.settings_category_roaming_idd) {
            holder?.titleView?.let { title ->
                val userGuidePrefs = UserGuidePreferences(AmApplication.getInstance())
                // Launch counts default to 0 when never stored.
                val launchCount = userGuidePrefs.sharedPrefs.getInt("launch_count", 0)
                val showTooltip = !userGuidePrefs.sharedPrefs.getBoolean("tooltip_roaming_settings", false)
                // Only an exact match fires: launch 9 or 11 shows nothing, and launch 10 shows the
                // tooltip only while the flag is still false.
                if (launchCount == 10 && showTooltip) {
                    // The tooltip is posted 500 ms later on the title view and anchored below it,
                    // offset by the standard margin.
                    title.postDelayed({
                        ToolTipPopup
                            .makeText(context, R.drawable.ic_tool_tip_arrow)
                            .setTitle(context.getString(R.string.tool_tip_title_worldwide_settings), R.color.white)
                            .setDescription(context.getString(R.string.tool_tip_content_worldwide_settings), R.color.white)
                            .setBackgroundColor(R.color.circlesSecondaryBlue50)
                            .build().show(title, Gravity.BOTTOM, context.resources.getDimensionPixelSize(R.dimen.mp_standard))
                        // The flag is written only after show, inside the delayed block. Binds
                        // before the post runs still see it as false.
                        userGuidePrefs.putBoolean("tooltip_roaming_settings", true)
                    }, 500)
                }
            }
        }
        // Can return null when no view was passed and the inflater is null.
        return view
    }

    /**
     * Looks up the title and nested list once per inflated view, so reused rows skip findViewById.
     */
    inner class ItemHolder(view: View) {
        val titleView: TextView = view.findViewById(R.id.title)
        val listView: ListView = view.findViewById(R.id.home_container)
    }
}
