package com.alsabex.selfcare.v2.quiltV2.view

import app.lorrerel.PopupResult

/**
 * Orders the consent popups by their priority, lowest number first; a missing or unreadable
 * priority goes last.
 */
class PopupPriorityComparator : Comparator<PopupResult> {
    override fun compare(first: PopupResult, second: PopupResult): Int =
        (first.priority?.toIntOrNull() ?: Int.MAX_VALUE).compareTo(second.priority?.toIntOrNull() ?: Int.MAX_VALUE)
}
