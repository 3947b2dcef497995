package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

/** A section title of the help screen; a clickable one (show all) opens the full FAQ list. */
class HelpHeaderItem(val title: String?, val isClickable: Boolean) :
    HelpSectionItems(if (isClickable) HelpEnum.TITLE_ITEM else HelpEnum.HEADER_ITEM)
