/*
 * Renders a profile row with fixed title and subtitle strings and a visible next-arrow icon, and
 * dispatches taps to itself through a ViewClickHandler. Inflation, holder caching in the view tag
 * and refreshing follow the same three-way pattern as the email row. EmailInfoProvider lets a host
 * supply the port-in fragment, and its default onItemClick opens screen 2009 for hosts that are
 * also FragmentFactory instances.
 */
package com.alsabex.selfcare.ui.profile

import app.ui.FragmentFactory
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.quilt.adapter.cadapters.ViewClickHandler
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.fragment.PortInFragment
import com.kddi.kdla.jp.R
import app.addon.list.ItemRenderer

class PortNumberItem(mContext: Context, val emailInfoItem: EmailInfoProvider) : ItemRenderer() {

    var holder: ItemHolder? = null
    override fun getViewType(): Int {
        return R.layout.profile_user_item_layout
    }

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var convertView = convertView
        if (convertView == null) {
            // A cached holder without a recycled view skips both inflation and updateViews, and
            // the old root is returned.
            if (holder == null) {
                convertView = inflater?.inflate(R.layout.profile_user_item_layout, parent, false)
                holder = convertView?.run { ItemHolder(this) }
                convertView?.tag = holder
                updateViews()
            }
        } else {
            holder = convertView.tag as ItemHolder
            updateViews()
        }
        return holder!!.root
    }

    override fun bindData(data: BaseDataModel?) {}

    fun updateViews() {
        holder!!.titleText.setText(R.string.port_number_title)
        holder!!.valueText.setText(R.string.port_number_subtitle)
        // The whole row is the tap target, and the handler receives this item with code 4.
        holder!!.root.setOnClickListener(ViewClickHandler(4, this))
    }

    class ItemHolder(val root: View) {
        val titleText: TextView
        val valueText: TextView

        init {
            titleText = root.findViewById<View>(R.id.title_text) as TextView
            valueText = root.findViewById<View>(R.id.value_text) as TextView
            // The arrow is made visible here, when the holder is built, and not in updateViews.
            root.findViewById<ImageView>(R.id.next_action).visibility = View.VISIBLE
        }
    }

    /**
     * This supplies the PortInFragment instance through its one method.
     */
    interface EmailInfoProvider {
        /**
         * The default onItemClick uses an as? cast, so it does nothing unless the implementer is
         * also a FragmentFactory.
         */
        fun getFragment(): PortInFragment

        /** The port-number row's tap (cadapters.ViewClickHandler 4): the port-in screen (2009) where the host opens screens. */
        fun onItemClick() {
            (this as? FragmentFactory)?.openScreen(2009, true, null)
        }
    }
}
