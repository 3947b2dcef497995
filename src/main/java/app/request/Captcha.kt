/*
 * Captcha JSON body; the public constructor takes only the token and fixes version to v2 and
 * action to LOGIN.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class Captcha private constructor(
    @field:SerializedName("token")
    private val token:String,

    @field:SerializedName("version")
    private val version:String,

    @field:SerializedName("action")
    private val action:String,
){
    constructor(token:String):this(token,"v2","LOGIN")
}
