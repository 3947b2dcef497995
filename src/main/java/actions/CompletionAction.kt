package actions

/** The shrunk name of Rx's Action: work run when a Completable ends. */
typealias CompletionAction = io.reactivex.functions.Action
