package com.alsabex.selfcare.model

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.HelpEnum

/** The contact-us row and the action it starts. */
class HelpContactUsItem(val action: Action?, val title: String, val subtitle: String) :
    HelpSectionItems(HelpEnum.CONTACT_US_ITEM)
