package com.alsabex.selfcare.ui.custom

/** The wrapping row layout of the picked contacts' chips: Material's flow layout. */
typealias FlowLayout = com.google.android.material.internal.FlowLayout
