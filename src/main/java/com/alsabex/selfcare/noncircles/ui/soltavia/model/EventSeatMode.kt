/*
 * Maps each seat selection mode to a short code string held in type.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

enum class EventSeatMode(val type : String) {
    SELF_PICKUP("SP"),
    BEST_AVAILABLE("BA"),
    HOT_SELLING("HS")
}
