package app.request

import aq.b_2

/**
 * Both identifiers are required non-null strings, unlike ActionRequest's optional fields.
 */
data class Logout(
    @field:b_2("user_id") private val userId:String,
    @field:b_2("device_id") private val deviceId:String,
)
