package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash reports of the app: non-fatal errors and log lines go to Firebase Crashlytics. The
 * names are the ones its callers use.
 */
class CrashReporter private constructor(private val crashlytics: FirebaseCrashlytics) {

    fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    fun logException(throwable: Throwable) = recordException(throwable)

    fun report(throwable: Throwable) = recordException(throwable)

    fun record(throwable: Throwable) = recordException(throwable)

    fun log(message: String) = crashlytics.log(message)

    companion object {
        @JvmStatic
        fun getInstance(): CrashReporter = CrashReporter(FirebaseCrashlytics.getInstance())
    }
}
