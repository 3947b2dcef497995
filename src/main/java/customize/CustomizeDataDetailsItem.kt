/*
 * Renders one read-only usage row for an ItemRenderer list: a title and a formatted amount, both
 * tinted with the given color. createView reuses a recycled row when its tag holds an ItemHolder
 * and otherwise inflates a new one through inflateView. inflateView stores the holder both in the
 * field and in the view's tag. createView then fills the row through the holder field, which
 * points at the row about to be returned.
 */
package customize

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import app.addon.list.ItemRenderer
import com.alsabex.api.model.account.UnitType
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R

class CustomizeDataDetailsItem(
    private val mContext: Context,
    private val title: String?,
    /**
     * Amount in the unit given by [mUnitType]
     */
    private val amount: Double,
    private val mUnitType: UnitType,
    @ColorRes
    private val colorRes: Int) : ItemRenderer() {

    inner class ItemHolder(root: View) {
        val titleView: TextView
        val valueView: TextView

        init {
            // Disabling the root and clearing its listener keeps the row from reacting to taps.
            root.isEnabled = false
            root.setOnClickListener(null)
            titleView = root.findViewById(R.id.title)
            valueView = root.findViewById(R.id.value)
        }
    }

    private var holder: ItemHolder? = null

    override fun getViewType(): Int {
        return R.layout.customize_data_list_item
    }

    fun inflateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val v: View? = inflater?.inflate(R.layout.customize_data_list_item, parent, false)
        // A null inflater yields a null view and a null holder; createView's safe calls then skip
        // binding, and it returns null.
        holder = if (v != null) ItemHolder(v) else null
        if (v != null) {
            v.tag = holder
        }
        return v
    }

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var view = convertView
        if (convertView == null) {
            view = inflateView(inflater, parent)
        } else if (convertView.tag != null && convertView.tag is ItemHolder) {
            this.holder = convertView.tag as ItemHolder
        } else {
            view = inflateView(inflater, parent)
        }

        holder?.titleView?.text = title
        // UsageFormatter turns the raw amount into display text according to mUnitType.
        val formatedAmount = UsageFormatter.formatUsage(amount, mUnitType)
        holder?.valueView?.text = formatedAmount
        val color = mContext.resources.getColor(colorRes)
        holder?.titleView?.setTextColor(color)
        holder?.valueView?.setTextColor(color)
        return view
    }

    override fun bindData(model: BaseDataModel?) {}

}
