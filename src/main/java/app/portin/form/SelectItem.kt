/*
 * Renders a read-only row showing a label and its current value. The holder is created on first
 * inflation and tagged to the view, so a recycled view supplies its own holder. Label and value
 * are rebound from the fields on each createView call, which returns the holder's root.
 */
package app.portin.form

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addon.list.ItemRenderer
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R

class SelectItem(
    val label: String?,
    var value: String?
) : ItemRenderer() {

    var holder: SelectItemHolder? = null

    override fun getViewType(): Int = R.layout.port_in_select_input

    override fun createView(
        convertView: View?,
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View {
        var view = convertView

        if (view == null) {
            // If a holder already exists and no view is recycled, the earlier root is returned
            // rather than inflating again.
            if (holder == null) {
                val newView = inflater?.inflate(R.layout.port_in_select_input, parent, false)
                holder = newView?.let { SelectItemHolder(it) }
                view = newView
                view?.tag = holder
            }
        } else {
            holder = view.tag as SelectItemHolder
        }


        holder!!.textView.text = label

        // No subtitle is ever supplied, so the subtitle view always ends up hidden
        if (!TextUtils.isEmpty(null)) {
            holder!!.subtitleView.visibility = View.VISIBLE
            holder!!.subtitleView.text = null
        } else {
            holder!!.subtitleView.visibility = View.GONE
        }

        // Read at each call, so a new value assigned to the mutable field shows at the next
        // createView.
        holder!!.valueView.text = value

        return holder!!.root
    }

    override fun bindData(data: BaseDataModel?) {}

    inner class SelectItemHolder(
        val root: View
    ) {
        val textView: TextView = root.findViewById(R.id.text_view)
        val subtitleView: TextView = root.findViewById(R.id.text_view_subtitle)
        val valueView: TextView = root.findViewById(R.id.value_view)
    }
}
