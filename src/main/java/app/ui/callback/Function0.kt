package app.ui.callback

/** A no-argument callback: Kotlin's () -> Unit under the name its callers use. */
typealias Function0 = () -> Unit
