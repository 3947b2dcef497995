package survey

import com.alsabex.selfcare.v2.nps.view.component.CardType

/**
 * One card of a survey, of the kind cardType() gives. A question card carries its id (its answers
 * are filed under it), the message shown when it is left unanswered, and whether it must be
 * answered (dismissible).
 */
abstract class SurveyCard(private val type: CardType) {
    var id: String = ""
    var errorMessage: String = ""
    open val dismissible: Boolean get() = false

    fun cardType(): CardType = type
}
