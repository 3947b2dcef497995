/*
 * Shows a TitleItem's title in a layout whose root is a single TextView.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.TextPairBinding
import api.model.home.TitleItem

class AddonDisclaimerAdapter
    : ComponentDelegate() {
    override fun getLayoutId() = R.layout.layout_quilt_component_addon_disclaimer

    override fun matchesItem(item: Any) = item is TitleItem

    override fun createViewHolder(root: View): ViewBinding {
        val textView = root as TextView
        // The same TextView fills both slots of TextPairBinding, so subtitleView and the other
        // field refer to one view.
        return TextPairBinding(textView, textView)
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as ComponentHolder.BindingHolder
        item as TitleItem
        with(holder.binding as TextPairBinding) {
            // A null data or title sets null text, which leaves the view empty.
            subtitleView.text = item.data?.title
        }
    }
}
