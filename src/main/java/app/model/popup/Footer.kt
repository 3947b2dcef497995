/*
 * Pairs the optional dismiss and action buttons of a popup footer.
 */
package app.model.popup

import com.google.gson.annotations.SerializedName

data class Footer(

	@field:SerializedName("dismissButton")
	val dismissButton: DismissButton? = null,

	@field:SerializedName("actionButton")
	val actionButton: ActionButton? = null
)
