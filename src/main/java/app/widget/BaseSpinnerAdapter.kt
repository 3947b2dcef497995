/*
 * Base ArrayAdapter for spinners that shows each item as one line of text. Subclasses supply
 * getItemText, and both the closed view and the dropdown rows go through inflateAndBind, which
 * reuses a recycled row through a holder stored in its tag. The closed view uses the app's
 * item_sphere_spinner layout, and the dropdown uses the platform one-line item.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.kddi.kdla.jp.R

abstract class BaseSpinnerAdapter<T>(context: Context?, items: List<T>?) :
    ArrayAdapter<T>(context, android.R.layout.simple_spinner_item, items) {

    /**
     * Requires a non-null context; a null one throws here during construction.
     */
    val layoutInflater =
        context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    abstract fun getItemText(position: Int): String?

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val text = getItemText(position)
        return inflateAndBind(
            layoutInflater, convertView, parent, android.R.layout.simple_dropdown_item_1line, text
        )
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val text = getItemText(position)
        return inflateAndBind(layoutInflater, convertView, parent, R.layout.item_sphere_spinner, text)
    }

    companion object {

        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun inflateAndBind(
            inflater: LayoutInflater,
            convertView: View?,
            parent: ViewGroup?,
            resId: Int,
            text: String?
        ): View {
            val view: View
            val holder: ShopCountryHolder
            // A new row gets its holder cached in the view tag, and a recycled row reuses that
            // holder. Every layout passed here must therefore contain android.R.id.text1, or
            // building the holder fails.
            if (convertView == null) {
                view = inflater.inflate(resId, parent, false)
                holder = ShopCountryHolder(view)
                view.tag = holder
            } else {
                holder = convertView.tag as ShopCountryHolder
                view = convertView
            }
            holder.textView.text = text
            return view
        }
    }

    internal class ShopCountryHolder(view: View) {

        val textView: TextView = view.findViewById(android.R.id.text1)
    }
}
