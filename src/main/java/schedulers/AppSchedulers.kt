package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The app's Rx schedulers. */
object AppSchedulers {
    @JvmField
    val IO: Scheduler = Schedulers.io()
}
