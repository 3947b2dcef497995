package com.alsabex.selfcare.util

import android.app.Activity
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import io.reactivex.functions.Function

/** Loads the image at the given address (the shared event's image) as a bitmap; blocks, so run it off the main thread. */
class ImageLoader(private val activity: Activity, private val imageUrl: String) : Function<String, Bitmap> {
    override fun apply(url: String): Bitmap = Glide.with(activity).asBitmap().load(url.ifEmpty { imageUrl }).submit().get()
}
