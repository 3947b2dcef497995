package app.ui.callback

/** Kotlin's one-argument function type, under the shrunk name its callers use. */
typealias Function1<P, R> = (P) -> R
