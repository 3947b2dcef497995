package workschedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** Where the insurance screens do their network work: Rx's I/O scheduler. */
object WorkSchedulers {
    val background: Scheduler
        get() = Schedulers.io()
}
