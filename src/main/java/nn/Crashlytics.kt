// Shrunk name of FirebaseCrashlytics, joined to the real class.
package nn

typealias f_2 = com.google.firebase.crashlytics.FirebaseCrashlytics
