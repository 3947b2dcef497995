/*
 * Groups the start, exit and finish popups with the survey cards and a maximum supported version.
 * Only surveyList can be reassigned.
 */
package survey.holder

import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import survey.SurveyCard

data class SurveyHolder(val startPopup: PopUpSection,
                        val exitPopup: PopUpSection,
                        val finishPopup: PopUpSection,
                        val maxSupportedVersion: Int,
                        var surveyList: List<SurveyCard>)
