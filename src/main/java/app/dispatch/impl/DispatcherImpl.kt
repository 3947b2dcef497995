package app.dispatch.impl

/** The request queue's implementation under the name Koin builds it by. */
typealias DispatcherImpl = app.tasks.DataModelDispatcher
