package card

import android.text.InputFilter
import com.alsabex.selfcare.v2.nps.view.component.CardType
import survey.SurveyCard

/** A single-choice question of a survey: its texts, its options and whether it must be answered. */
class RadioCard(
    type: CardType,
    val title: String,
    val subtitle: String,
    val description: String,
    val isMandatory: Boolean,
    val options: ArrayList<Option>,
    val footer: String
) : SurveyCard(type) {
    override val dismissible: Boolean get() = isMandatory

    /** One option; an option with a text box asks for a few words when it is chosen. */
    class Option(val value: String, val id: String, var checked: Boolean, val textBox: TextBox?) {
        /** The text box the option asks for, as the radio group reads it. */
        val hint: TextBox? get() = textBox
        val showInput: Boolean get() = textBox != null
    }

    class TextBox(
        val target: String?,
        val maxLength: Int?,
        val minLength: Int?,
        val hint: String?,
        val filter: InputFilter
    ) {
        /** The answer's id (the target it is filed under), the hint shown and the input's filter. */
        val id: String? get() = target
        val text: String? get() = hint
        val extra: InputFilter get() = filter
    }
}
