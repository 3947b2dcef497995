package app.widget

import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry

/**
 * Subclass instances can only be created from a subclass of this adapter.
 */
class ShopCountrySpinnerAdapter protected constructor() :
    BaseSpinnerAdapter<ShopCountry>(null, null) {

    /**
     * Returns null when the item at this position is null.
     */
    override fun getItemText(position: Int): String? = getItem(position)?.countryName
}
