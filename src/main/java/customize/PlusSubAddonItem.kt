/*
 * Renders one selectable sub-addon row under a base addon and hands taps to AddonClickListener.
 * createView reuses a recycled view when its tag holds an ItemHolder. Otherwise it inflates one
 * and stores the new holder in both the field and the tag. It then binds the title, the optional
 * extra text and the selected indicator. Selection comes from planTracker.containsSubAddon for
 * mBaseAddonId, so each bind reflects the tracker's current subscribed addons.
 */
package customize

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.addon.list.ItemRenderer
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.fragment.SubPlusAddonListFragment
import com.kddi.kdla.jp.R

class PlusSubAddonItem (activity: FragmentActivity,
                        internal val mBaseAddonId: String,
                        val mAddonModel: GeneralAddonModel,
                        internal val planTracker: CustomizedPlanTracker,
                        listener: AddonSelectionListener?,
                        private val extraText: String?
) : ItemRenderer() {

    val context: Context = activity
    /**
     * Read by AddonClickListener, which reports the chosen addon through it; when it is null, taps
     * only produce analytics.
     */
    val listener: AddonSelectionListener? = listener

    interface AddonSelectionListener {
        fun onAddonSelected(model: GeneralAddonModel)
    }

    inner class ItemHolder(v: View) {
        val root: View
        val titleText: TextView
        val titleView: TextView
        val selectedIndicator: ImageView

        init {
            root = v;
            titleText = v.findViewById(R.id.title_text)
            titleView = v.findViewById(R.id.title)
            selectedIndicator = v.findViewById(R.id.selected_indicator)
        }
    }

    private var holder: ItemHolder? = null

    override fun getViewType(): Int {
        return R.layout.plus_sub_addon_list_item
    }

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var v = convertView
        if (v == null) {
            v = inflateView(inflater, parent)
        } else if (v.tag == null || v.tag !is ItemHolder) {
            v = inflateView(inflater, parent)
        } else {
            holder = v.tag as ItemHolder
        }
        val addonModel =
            (mAddonModel)

        val addonId = (addonModel)!!.id
        // mBaseAddonId must have an entry in the tracker's addon map, or containsSubAddon throws.
        val isSubAddonSelected: Boolean = planTracker.containsSubAddon(mBaseAddonId, addonId)
        val clickListener: View.OnClickListener = AddonClickListener(
            this,
            isSubAddonSelected
        )
        // A selected row gets no click listener, so tapping the active sub-addon does nothing.
        holder!!.root.setOnClickListener(if (isSubAddonSelected) null else clickListener)
        holder!!.titleText.setText(addonModel.getTitle())
        val text = extraText
        // Empty or null extraText hides the second line entirely rather than showing a blank one.
        if (!TextUtils.isEmpty(text)) {
            holder!!.titleView.visibility = View.VISIBLE
            holder!!.titleView.text = text
        } else {
            holder!!.titleView.visibility = View.GONE
        }
        holder!!.selectedIndicator.visibility =
            if (isSubAddonSelected) View.VISIBLE else View.GONE
        return v
    }

    fun inflateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val v: View? = inflater?.inflate(R.layout.plus_sub_addon_list_item, parent, false)
        holder = if (v != null) ItemHolder(v) else null
        if (v != null) {
            v.tag = holder
        }
        return v
    }

    override fun bindData(model: BaseDataModel?) {}

}
