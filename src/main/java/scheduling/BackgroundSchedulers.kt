package scheduling

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** Where the settings screens do their network work: Rx's I/O scheduler. */
object BackgroundSchedulers {
    val worker: Scheduler
        get() = Schedulers.io()
}
