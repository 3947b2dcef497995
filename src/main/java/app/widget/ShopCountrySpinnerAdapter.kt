package app.widget

import android.content.Context
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry

/**
 * Lists the given items in a spinner of the given context.
 */
class ShopCountrySpinnerAdapter constructor(context: Context, items: List<ShopCountry>) :
    BaseSpinnerAdapter<ShopCountry>(context, items) {

    /**
     * Returns null when the item at this position is null.
     */
    override fun getItemText(position: Int): String? = getItem(position)?.countryName
}
