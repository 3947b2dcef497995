package app.dispatch

/** The request queue under the name Koin registers it by. */
typealias Dispatcher = RequestQueue
