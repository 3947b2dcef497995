package com.alsabex.selfcare.model

import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.menu.HelpEnum

/** The top FAQs that the server picks for the user. */
class HelpDynamicFaqsItem(val data: HelpResponse.TopFaqs) : HelpSectionItems(HelpEnum.DYNAMIC_FAQS_ITEM)
