/*
 * Gson model pairing a checked state with text. Reading text before it is assigned throws.
 */
package app.sheet

import com.google.gson.annotations.SerializedName

class CheckableText {
    @SerializedName("checked") var checked: Boolean = false
    @SerializedName("text") lateinit var text: String
}
