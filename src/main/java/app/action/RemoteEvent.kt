package app.action

/** An event that arrives from outside the app and is passed on through [EventPublisher]. */
class RemoteEvent(val name: String)
