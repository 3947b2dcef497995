/*
 * Upload response that reads "file_id" and stays null when that key is absent.
 */
package app.profile.dto

import com.google.gson.annotations.SerializedName

data class SetProfileImageResponse(
    @SerializedName("file_id")
    val fileId: String? = null
)
