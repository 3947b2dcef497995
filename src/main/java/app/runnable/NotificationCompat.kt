// Shrunk names of AndroidX NotificationCompat builders, joined to the real classes.
package app.runnable

typealias r_2 = androidx.core.app.NotificationCompat.BigTextStyle
typealias s_2 = androidx.core.app.NotificationCompat.Builder
