/*
 * Request body with one optional layout value, sent by Gson under the key "layout".
 */
package app.help

import com.google.gson.annotations.SerializedName

data class HelpContactUsReq(@SerializedName("layout") private val layout: String? = null)
