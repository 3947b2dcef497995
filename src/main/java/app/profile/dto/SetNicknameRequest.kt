/*
 * Gson request body that sends the nickname under the key "nickname".
 */
package app.profile.dto

import com.google.gson.annotations.SerializedName

data class SetNicknameRequest(
    @SerializedName("nickname") private val nickname: String
)
