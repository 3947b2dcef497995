package workers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler that background fetches run on. */
object WorkerSchedulers {
    val BACKGROUND: Scheduler
        get() = Schedulers.io()
}
