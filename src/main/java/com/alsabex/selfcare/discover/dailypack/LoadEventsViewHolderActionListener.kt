/*
 * Two-argument callback that passes an item position and an action position straight to the
 * adapter's onActionItemClicked.
 */
package com.alsabex.selfcare.discover.dailypack

internal class LoadEventsViewHolderActionListener(private val receiver: WeeklyPackDiscoverAdapter) :
    Function2<Int, Int, Unit> {
    override fun invoke(itemPosition: Int, actionPosition: Int) {
        receiver.onActionItemClicked(itemPosition, actionPosition)
    }
}
