package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

/**
 * Receives clicks on a variant row of [VariantsAdapter].
 */
interface VariantClickListener {

    /**
     * Called after the tapped row becomes selected; never with a null item.
     */
    fun onVariantClick(variantsItem: EntertainerResponse.VariantsItem)
}
