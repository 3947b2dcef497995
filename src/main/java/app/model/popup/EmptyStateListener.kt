package app.model.popup

import com.google.gson.annotations.SerializedName

/** A selection's radio group (Data.radioGroup): its options, each of which may be null. */
data class EmptyStateListener(

	@field:SerializedName("items")
	val items: List<FieldsItem?>? = null
)
