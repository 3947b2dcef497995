/*
 * Renders a titled pair of radio buttons for choosing postpaid or prepaid and forwards each check
 * to a SelectionCallback. createView reuses a tagged holder or inflates once. Each call then
 * resets the texts and installs fresh listeners, so the first button reports true through
 * OnYesCheckedListener and the second reports false through OnNoCheckedListener.
 */
package app.portin.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.addon.list.ItemRenderer
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R

class RadioSelectItem(
    context: Context,
    val title: String?,
    val firstOption: String?,
    val secondOption: String?,
    val callback: SelectionCallback?
) : ItemRenderer() {

    var holder: RadioSelectItemHolder? = null

    override fun getViewType(): Int = R.layout.port_in_radio_select_input

    override fun createView(
        convertView: View?,
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View {
        var view = convertView

        if (view == null) {
            if (holder == null) {
                val newView = inflater?.inflate(R.layout.port_in_radio_select_input, parent, false)
                holder = newView?.let { RadioSelectItemHolder(it) }
                view = newView
                view?.tag = holder
            }
        } else {
            holder = view.tag as RadioSelectItemHolder
        }


        holder!!.titleView.text = title
        holder!!.firstRadio.text = firstOption
        holder!!.secondRadio.text = secondOption

        // Listeners are replaced, not added, on every call, so rebinding never stacks duplicates;
        // when the callback is null, both listeners ignore checks.
        holder!!.firstRadio.setOnCheckedChangeListener(OnYesCheckedListener(this))
        holder!!.secondRadio.setOnCheckedChangeListener(OnNoCheckedListener(this))

        return holder!!.root
    }

    override fun bindData(data: BaseDataModel?) {}

    /**
     * Needs createView to have run first, since holder is dereferenced with !!; returns false when
     * neither option is selected.
     */
    fun isAnyChecked(): Boolean {
        return holder!!.firstRadio.isChecked || holder!!.secondRadio.isChecked
    }

    inner class RadioSelectItemHolder(
        val root: View
    ) {
        val titleView: TextView = root.findViewById(zendesk.chat.R.id.title)
        val firstRadio: RadioButton = root.findViewById(R.id.radio_button1)
        val secondRadio: RadioButton = root.findViewById(R.id.radio_button2)
    }

    interface SelectionCallback {
        fun onPostPaidChanged(isPostPaid: Boolean)
    }
}
