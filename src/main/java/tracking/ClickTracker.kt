package tracking

import android.view.View
import logging.AppLogger

/**
 * The click hook that every click handler calls first with what was clicked (a view, or the
 * position of an item): it logs the click under the view's id name.
 */
object ClickTracker {

    @JvmStatic fun trackClick(clicked: Any?) = record(clicked)
    @JvmStatic fun track(clicked: Any?) = record(clicked)
    @JvmStatic fun onClick(clicked: Any?) = record(clicked)
    @JvmStatic fun onViewClicked(clicked: Any?) = record(clicked)
    @JvmStatic fun handleClick(clicked: Any?) = record(clicked)

    private fun record(clicked: Any?) {
        val name = when (clicked) {
            is View -> if (clicked.id == View.NO_ID) clicked.javaClass.simpleName
                else try { clicked.resources.getResourceEntryName(clicked.id) } catch (e: Exception) { clicked.id.toString() }
            else -> clicked.toString()
        }
        AppLogger.tag("ClickTracker").debug("click: %s", name)
    }
}
