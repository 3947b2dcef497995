package app.action

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/** Passes each [RemoteEvent] that [subject] accepts on to the subscribers of [events]. */
class EventPublisher {
  val events: PublishSubject<RemoteEvent> = PublishSubject.create()
  val subject = Consumer<RemoteEvent?> { event -> if (event != null) events.onNext(event) }
}
