package com.alsabex.selfcare.ui.fragment

/** The card update page, under the name its runnables and host activity use. */
typealias CreditCardFragment = UpdateCreditCardFragment
