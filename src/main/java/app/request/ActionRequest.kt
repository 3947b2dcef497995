/*
 * Gson request body with four optional fields under snake_case JSON names; Gson leaves out null
 * fields by default.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class ActionRequest(

    @field:SerializedName("isd_code")
    private val isdCode:String?=null,

    @field:SerializedName("phone_no")
    private val phoneNo:String?=null,

    @field:SerializedName("device_id")
    private val deviceId:String?=null,

    @field:SerializedName("email")
    private val email:String?=null
)
