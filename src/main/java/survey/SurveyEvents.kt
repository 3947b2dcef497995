package survey

import io.reactivex.subjects.PublishSubject

/**
 * The ids of the surveys that the quilt pages carry, as each page result arrives.
 */
object SurveyEvents {
    val subject: PublishSubject<String?> = PublishSubject.create()
}
