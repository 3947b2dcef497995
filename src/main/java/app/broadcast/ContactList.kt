/*
 * Gson model that maps the JSON "contacts" array to a list of strings.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class ContactList(
    @SerializedName("contacts")
    val contacts: List<String>
)
