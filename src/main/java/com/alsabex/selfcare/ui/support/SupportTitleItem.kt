/*
 * Renders a list header row that shows a fixed title. createView inflates the header layout only
 * when no view is passed in for reuse, and keeps the title TextView in a holder stored as the
 * view's tag; it then sets the text and typeface on every call. bindData ignores its data.
 */
package com.alsabex.selfcare.ui.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addon.list.ItemRenderer
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R

class SupportTitleItem(val title: String) : ItemRenderer() {

    override fun getViewType(): Int {
        return R.layout.layout_support_header
    }

    private var holder: ItemHolder? = null

    override fun createView(reuseConvertView: View?, layoutInflater: LayoutInflater?, parent: ViewGroup?): View? {
        var view = reuseConvertView

        if (view == null) {
            view = layoutInflater?.inflate(getViewType(), parent, false)
            holder = ItemHolder(view)
            view?.tag = holder
        } else {
            // A reused view must carry an ItemHolder tag, because any other tag makes this cast
            // throw.
            holder = view.tag as ItemHolder
        }

        holder?.titleView?.text = title
        holder?.titleView?.typeface = MiscUtils.getRobotoFont(true)

        return view
    }

    override fun bindData(data: BaseDataModel?) {
        // Do nothing
    }


    class ItemHolder(root: View?) {
        val titleView  = root?.findViewById<TextView>(R.id.header_title)
    }
}
