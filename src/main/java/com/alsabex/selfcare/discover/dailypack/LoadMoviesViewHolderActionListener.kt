/*
 * Passes the row position and tapped action position unchanged to the adapter's
 * onActionItemClicked handler.
 */
package com.alsabex.selfcare.discover.dailypack

internal class LoadMoviesViewHolderActionListener(private val receiver: WeeklyPackDiscoverAdapter) :
    Function2<Int, Int, Unit> {
    override fun invoke(itemPosition: Int, actionPosition: Int) {
        receiver.onActionItemClicked(itemPosition, actionPosition)
    }
}
