/*
 * Gson response body whose only field, code, is read from the JSON key code.
 */
package com.alsabex.selfcare.model.bills

import com.google.gson.annotations.SerializedName

data class BillResendReponse(
    @field:SerializedName("code")
    var code: Int,
)
