/*
 * Renders one list row holding a country code label and an editable porting number field.
 * createView takes the holder from a recycled view's tag, or inflates the layout once and tags it.
 * On every call it then rebinds the code text, an IME done listener and a row click listener
 * before returning the holder's root.
 */
package app.portin.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.addon.list.ItemRenderer
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R

class NumberFieldItem(
    context: Context,
    val countryCode: String
) : ItemRenderer() {

    var holder: NumberFieldItemHolder? = null

    override fun getViewType(): Int = R.layout.port_in_number_field

    override fun createView(
        convertView: View?,
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View {
        var view = convertView

        if (view == null) {
            // With no recycled view and a holder already built, inflation is skipped and the
            // earlier root is returned again.
            if (this.holder == null) {
                val newView = inflater?.inflate(R.layout.port_in_number_field, parent, false)
                this.holder = newView?.let { NumberFieldItemHolder(it) }
                view = newView
                view?.tag = this.holder
            }
        } else {
            this.holder = view.tag as NumberFieldItemHolder
        }


        holder!!.countryCodeView.text = countryCode
        holder!!.portingNumberField.setOnEditorActionListener(ImeDoneListener())
        holder!!.root.setOnClickListener(ScreenClickListener(5, this))

        return holder!!.root
    }

    override fun bindData(data: BaseDataModel?) {}

    inner class NumberFieldItemHolder(
        val root: View
    ) {
        val portingNumberField: EditText = root.findViewById(R.id.porting_number)
        val countryCodeView: TextView = root.findViewById(R.id.country_code)
    }
}
