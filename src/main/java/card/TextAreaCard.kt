package card

import com.alsabex.selfcare.v2.nps.view.component.CardType
import survey.SurveyCard

/** A free-text question of a survey: its texts, its preset value and length, whether it must be answered. */
class TextAreaCard(
    type: CardType,
    val title: String,
    val subtitle: String,
    val description: String,
    val value: String,
    val maxLength: Int,
    val isMandatory: Boolean,
    val footer: String
) : SurveyCard(type) {
    override val dismissible: Boolean get() = isMandatory
}
