package com.alsabex.selfcare.util

import android.graphics.Bitmap
import io.reactivex.functions.Function
import java.io.File
import java.io.FileOutputStream

/** Writes the bitmap to the file as a JPEG, replacing what it held. */
class ImageFileWriter(private val file: File) : Function<Bitmap, File> {
    override fun apply(bitmap: Bitmap): File {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
