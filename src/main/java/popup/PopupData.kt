/*
 * Gson tree for one survey component. Fields can hold a text area, a radio group and a text box,
 * in any combination or none. A radio item's onSelect carries its own Fields, so picking an option
 * can lead to further nested fields.
 */
package popup

import com.google.gson.annotations.SerializedName

/** The data of one survey component, as the survey service sends it (CardFactory builds its card). */
class PopupData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("is_mandatory") val isMandatory: Boolean? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("footer") val footer: String? = null,
    @SerializedName("fields") val fields: Fields? = null
) {
    /**
     * Each part is null when its key is absent.
     */
    class Fields(
        @SerializedName("text_area") val textArea: TextArea? = null,
        @SerializedName("radio_group") val radioGroup: RadioGroup? = null,
        @SerializedName("text_box") val textBox: TextBox? = null
    )

    class TextArea(
        @SerializedName("value") val value: String? = null,
        @SerializedName("max_length") val maxLength: Int? = null
    )

    /**
     * Both the list and its entries are nullable, so each item needs a null check.
     */
    class RadioGroup(@SerializedName("items") val items: List<Item?>? = null)

    class Item(
        @SerializedName("id") val id: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("action_task") val actionTask: Boolean? = null,
        @SerializedName("on_select") val onSelect: OnSelect? = null
    )

    /**
     * Refers back to Fields, which makes the structure recursive through radio items to any depth
     * the server sends.
     */
    class OnSelect(
        @SerializedName("target") val target: String? = null,
        @SerializedName("fields") val fields: Fields? = null
    )

    /**
     * Both length bounds are optional and independent of each other.
     */
    class TextBox(
        @SerializedName("max_length") val maxLength: Int? = null,
        @SerializedName("min_length") val minLength: Int? = null,
        @SerializedName("hint") val hint: String? = null
    )
}
