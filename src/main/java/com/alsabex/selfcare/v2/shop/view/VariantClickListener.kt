package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

/**
 * Receives clicks on a variant row of [VariantsAdapter].
 */
interface VariantClickListener {

    /**
     * Called after the tapped row becomes selected, and with the first variant (null if the list
     * has none) when the list is shown.
     */
    fun onVariantClick(variantsItem: EntertainerResponse.VariantsItem?)
}
