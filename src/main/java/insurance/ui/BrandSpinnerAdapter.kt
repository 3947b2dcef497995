/*
 * Feeds a spinner of insurance products, showing each product's brand, with a prompt row placed in
 * front of the list. Every position-based method treats position 0 as that prompt and shifts the
 * rest down by one, so position p maps to items[p - 1]. getView and getDropDownView both route
 * through the same two row builders, so the closed spinner and its dropdown look alike.
 */
package insurance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.insurance.model.InsuranceProduct
import com.kddi.kdla.jp.R

class BrandSpinnerAdapter(context: Context?, items: ArrayList<InsuranceProduct?>) :
    ArrayAdapter<InsuranceProduct?>(context!!, R.layout.item_insurance_brand_layout, items) {
    /**
     * Same list handed to the ArrayAdapter constructor, indexed directly with the one-row offset
     * instead of through super.getItem.
     */
    val items: MutableList<InsuranceProduct?>
    private val inflater: LayoutInflater


    init {
        this.items = items
        inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    // One extra row on top for the placeholder
    override fun getCount(): Int {
        // With two products this returns 3: row 0 is the prompt, rows 1 and 2 show items[0] and
        // items[1].
        return super.getCount() + 1
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            createPlaceholderView(parent)
        } else {
            createItemView(position, parent)
        }
    }

    override fun getItem(position: Int): InsuranceProduct? {
        // Position 0 yields null, which lets callers tell the prompt apart from a real product.
        return if (position == 0) null else items[position - 1]
    }

    override fun getItemId(position: Int): Long {
        // The prompt row reports id 0, and other rows use the product's id converted to Long.
        if (position == 0) return 0
        val item = if (position == 0) null else items[position - 1]

        return item?.id?.toLong()!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is not reused, so each call inflates a new row.
        return if (position == 0) {
            createPlaceholderView(parent)
        } else {
            createItemView(position, parent)
        }
    }

    private fun createItemView(position: Int, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_insurance_brand_layout, parent, false)
        val titleView: TextView = view.findViewById(R.id.item_insurance_brand_title)
        val product = items[position - 1]
        // A null product or null brand gives an empty title.
        titleView.setText(product?.brand)
        return view
    }

    private fun createPlaceholderView(parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_insurance_brand_layout, parent, false)
        val titleView: TextView = view.findViewById(R.id.item_insurance_brand_title)
        // The prompt reuses the item layout but swaps in the select-brand string and the toolbar
        // text colour, so it reads differently from product rows.
        titleView.text = context.getString(R.string.insurance_select_brand)
        titleView.setTextColor(context.resources.getColor(R.color.ncl_toolbar_text_color))
        return view
    }


}
