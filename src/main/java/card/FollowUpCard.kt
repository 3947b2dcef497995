package card

import com.alsabex.selfcare.v2.nps.view.component.CardType
import survey.SurveyCard

/** The error card put under a question that must be answered and was not: its message. */
class FollowUpCard(val message: String) : SurveyCard(CardType.ERROR)
