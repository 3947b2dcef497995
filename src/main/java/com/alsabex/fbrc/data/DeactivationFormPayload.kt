package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/** The unlimited-XP deactivation form: button texts, description, feedback field and terms. */
class DeactivationFormPayload(
    @SerializedName("deactivate_button_text") val deactivate_button_text: String?,
    @SerializedName("downgrade_button_text") val downgrade_button_text: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("feedback") val feedback: Feedback?,
    @SerializedName("terms") val terms: List<String>?,
) {
    /** The feedback field's title and hint. */
    class Feedback(
        @SerializedName("title") val title: String?,
        @SerializedName("hint") val hint: String?,
    )
}
