/*
 * Orders bottom-menu entries by their order value, ascending; an element that is not a
 * BottomNav.BottomMenu makes compare throw ClassCastException.
 */
package app.menu.sort

import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import java.util.Comparator

class BottomNavComparator<T> : Comparator<T> {

    override fun compare(o1: T,o2: T): Int {
        return compareValues(
            (o1  as BottomNav.BottomMenu).order,
            (o2 as BottomNav.BottomMenu).order
        )
    }
}
