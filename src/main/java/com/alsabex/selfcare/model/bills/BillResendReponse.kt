package com.alsabex.selfcare.model.bills

import aq.b_2

/**
 * Renaming code leaves the "code" key in the annotation unchanged.
 */
data class BillResendReponse(
    @field:b_2("code")
    var code: Int,
)
