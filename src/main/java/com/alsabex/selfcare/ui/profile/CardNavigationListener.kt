package com.alsabex.selfcare.ui.profile

/** The profile cards' navigation listener, with its screen codes, under its short name. */
typealias CardNavigationListener = ProfileCardContainer.CardNavigationListener
