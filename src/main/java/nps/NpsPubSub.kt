package nps

import io.reactivex.subjects.PublishSubject
import survey.SurveyEvents

/**
 * The app-wide NPS trigger: a survey id published here makes the main screen load that survey
 * while the home tab shows. It is the subject the quilt pages publish their survey ids to.
 */
val npsPubSub: PublishSubject<String?> = SurveyEvents.subject
