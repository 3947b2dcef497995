/*
 * Carries the result of a rate lookup. Code, plan id, prefix and provider stay private, so only
 * the four optional rate containers can be read from outside.
 */
package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.RateContainerModel

class RatesModel constructor(
    
    private val code: Int,
    
    private val planId: Int,
    
    private val prefix: String,
    
    private val provider: String,
    
    val gentwoRates: RateContainerModel?,
    
    val idd002Rates: RateContainerModel?,
    
    val idd021Rates: RateContainerModel?,
    
    val roamingRates: RateContainerModel?
) : BaseDataModel() {
}
