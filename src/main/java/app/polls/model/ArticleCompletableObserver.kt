package app.polls.model

/** The type a poll list is handed on as: a serializable model (its shrunk name tells no more). */
typealias ArticleCompletableObserver = java.io.Serializable
