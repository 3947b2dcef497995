/*
 * Maps each seat section type to its two-letter code held in type.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

enum class EventSeatSectionType(val type : String) {
    GENERAL_AUDIENCE("GA"),
    RESERVED_SEATING("RS")
}
