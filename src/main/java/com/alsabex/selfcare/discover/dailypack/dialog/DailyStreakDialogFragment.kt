/*
 * Holds a progress value, a message and an optional detail as a Parcelable.
 */
package com.alsabex.selfcare.discover.dailypack.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Progress(val progress: Float = 0f, val message: String = "ABCD", val detail: String? = null): Parcelable
