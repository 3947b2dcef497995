package com.alsabex.selfcare.util

import android.app.Activity
import android.net.Uri
import androidx.core.content.FileProvider
import io.reactivex.functions.Function
import java.io.File

/** The written image as a content address other apps may read (the app's file provider). */
class ShareResultMapper(private val activity: Activity) : Function<File, Uri> {
    override fun apply(file: File): Uri =
        FileProvider.getUriForFile(activity, activity.packageName + ".ui.profile.GenericFileProvider", file)
}
