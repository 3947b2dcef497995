/*
 * Request body whose two serialized fields default to operation "reset" and resource "user.pin".
 */
package app.sphere

import com.google.gson.annotations.SerializedName

data class ActionRequest(
        @SerializedName("operation")
        private val operation: String = "reset",

        @SerializedName("resource")
        private val resource: String =  "user.pin"


)
