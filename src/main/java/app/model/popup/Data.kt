/*
 * Groups the optional text area, radio group and text box payloads of a selection, each null when
 * its key is missing.
 */
package app.model.popup

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("textArea")
	val textArea: TextArea? = null,

	@field:SerializedName("radioGroup")
	val radioGroup: EmptyStateListener? = null,

	@field:SerializedName("textBox")
	val textBox: TextBox? = null
)
