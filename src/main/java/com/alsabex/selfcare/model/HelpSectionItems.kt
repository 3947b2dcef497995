package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

/** A row of the help screen; its id is the HelpEnum ordinal that picks the row's layout. */
abstract class HelpSectionItems(type: HelpEnum) : java.io.Serializable {
    val id: Int = type.ordinal
}
