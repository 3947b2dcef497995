/*
 * Email-change request whose uuid is filled in from ApiConfig.
 */
package app.profile.dto

import config.ApiConfig
import com.google.gson.annotations.SerializedName

data class SetProfileEmailRequest private constructor(
    @SerializedName("email") private val email: String,
    @SerializedName("uuid") private val uuid: Long
) {
    /**
     * The primary constructor is private, so uuid always comes from ApiConfig.getUuid().
     */
    constructor(email: String) : this(email, ApiConfig.getUuid())
}
