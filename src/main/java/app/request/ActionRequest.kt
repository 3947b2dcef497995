package app.request

import aq.b_2

/**
 * Every field defaults to null, so callers set only the identifiers they have.
 */
data class ActionRequest(

    @field:b_2("isd_code")
    private val isdCode:String?=null,

    @field:b_2("phone_no")
    private val phoneNo:String?=null,

    @field:b_2("device_id")
    private val deviceId:String?=null,

    @field:b_2("email")
    private val email:String?=null
)
