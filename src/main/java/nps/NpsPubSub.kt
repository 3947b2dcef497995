package nps

import io.reactivex.subjects.PublishSubject

/**
 * The app-wide NPS trigger: a survey id published here makes the main screen load that survey
 * while the home tab shows.
 */
val npsPubSub: PublishSubject<Any> = PublishSubject.create()
