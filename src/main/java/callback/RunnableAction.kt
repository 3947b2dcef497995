package callback

/** An action that a stream runs once it ends (doFinally/doOnComplete): RxJava's Action. */
typealias RunnableAction = io.reactivex.functions.Action
