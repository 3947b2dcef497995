// Shrunk name of AndroidX JobIntentService, joined to the real class.
package app.runnable

@Suppress("DEPRECATION")
typealias e0_2 = androidx.core.app.JobIntentService
