package callback

import viewmodel.ViewModelItem

/** A screen that takes a named event with the item it concerns (RoamingRunnable's other kinds). */
interface ViewCallback {
    fun onEvent(event: String?, item: ViewModelItem?)
}
