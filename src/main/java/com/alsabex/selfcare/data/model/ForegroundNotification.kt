package com.alsabex.selfcare.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A push shown in-app while the app is in the foreground: the dialog's title and message. */
@Parcelize
data class ForegroundNotification(val title: String?, val message: String?) : Parcelable
