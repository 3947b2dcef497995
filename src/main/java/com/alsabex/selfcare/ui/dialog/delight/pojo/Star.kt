package com.alsabex.selfcare.ui.dialog.delight.pojo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a rating sends the user: the store page to try first, then the one to fall back to. */
@Parcelize
data class Star(var primaryUrl: String? = null, var fallbackUrl: String? = null) : Parcelable
