package uischeduling

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** Where the settings screens take their results: the main thread. */
object UiSchedulers {
    fun main(): Scheduler = AndroidSchedulers.mainThread()
}
