/*
 * Single-method listener for a selected DataUnitInfo, which may be null, with an open empty-bodied
 * adapter.
 */
package app.callback

import app.dashboard.state.DataUnitInfo

interface ItemCallback {

    fun onItemSelected(item: DataUnitInfo?)

    open class ItemCallbackAdapter : ItemCallback {

        override fun onItemSelected(item: DataUnitInfo?) {}
    }
}
