package com.alsabex.selfcare.v2.settings.view

/** A row of the roaming settings list: a choice (RoamingPopUp) or its footer (RoamingFooter). */
interface AdapterItem
