/*
 * Compares PopupResult values by priority using compareValues, and throws ClassCastException for
 * any argument that is not a PopupResult.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import app.lorrerel.PopupResult

/**
 * Orders items by ascending priority.
 */
class WidgetOrderComparator : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        val priority1 = (o1 as PopupResult).priority
        val priority2 = (o2 as PopupResult).priority
        return compareValues(priority1, priority2)
    }
}
