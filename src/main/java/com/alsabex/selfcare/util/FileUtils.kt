@file:Suppress("DEPRECATION")

package com.alsabex.selfcare.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern

/**
 * 700 by 700
 */
private const val RESOLUTION = 700
private const val APP_IMAGE_MAX_SIZE = 1024
private const val IMAGE_COMPRESSION_QUALITY = 75
/**
 * Resolved under filesDir by both copy functions, so with the same name the copied source and the
 * compressed output of copyAndCompressFile are the same file.
 */
private const val cacheFolderUri = "/AppFiles/Images/.profiles/.my"

object FileUtils {

/**
 * copy input uri (could be from camera or gallery albums) to app's private folder and return the output file
 *
 * @param context already init
 * @param fileName output fileName
 * @param uri the uri of the input file
 * @param tempInternalIndex 0 -> decode at [RESOLUTION] and crop to a square, otherwise decode at [APP_IMAGE_MAX_SIZE]
 */
fun copyAndCompressFile(context: Context, fileName: String, uri: Uri?, tempInternalIndex: Int): File? {
  val applicationContext = context.applicationContext
  val tempFile: File?
  var imageFile: File? = null
  var out: FileOutputStream? = null
  var bitmap: Bitmap? = null
  try {
    // copy the file to internal storage
    tempFile = copyUriToFile(context, uri, fileName) ?: return null
    if (!tempFile.exists()) return null

    bitmap = if (tempInternalIndex != 0) {
      decodeSampledBitmap(APP_IMAGE_MAX_SIZE, APP_IMAGE_MAX_SIZE, tempFile.path)
    } else {
      // A failed decode gives null and resizeBitmapSquare then throws; the catch below turns that
      // into a null result because imageFile is still unset.
      resizeBitmapSquare(decodeSampledBitmap(RESOLUTION, RESOLUTION, tempFile.path))
    }

    AppLogger.tag("ImageUtils").tracei("copyAndCompressFile: copyAndCompressFile, bitmap width=${bitmap?.width}, height=${bitmap?.height}")

    val cacheFolder = File(applicationContext.filesDir, cacheFolderUri)
    if (!cacheFolder.exists()) {
      cacheFolder.mkdirs()
    }
    imageFile = File(cacheFolder, fileName)
    // EXIF is read from imageFile while it still holds the copied original. This must run before
    // the stream below opens, because opening truncates the file and drops its orientation tag.
    bitmap = if (bitmap != null) correctOrientation(bitmap, imageFile.path) else null
    // Overwrites the copy in place. If decoding yielded null, nothing is written and an empty file
    // is still returned.
    out = FileOutputStream(imageFile)
    bitmap?.compress(Bitmap.CompressFormat.JPEG, IMAGE_COMPRESSION_QUALITY, out)
  } catch (e: Exception) {
    AppLogger.warn(e.message)
  } finally {
    try {
      out?.close()
    } catch (e: IOException) {
      AppLogger.warn(e.message)
    }
    // The bitmap is only needed for compress, so it is recycled on every path, including after an
    // exception.
    if (bitmap != null && !bitmap.isRecycled) {
      bitmap.recycle()
    }
  }
  // Null if a failure happened before imageFile was set; after that point the file is returned
  // even when writing failed.
  return imageFile
}

/**
 * Copy the file from uri and save to application private folder, the return [File]'s file name will be same as the cropped bitmap file name.
 * @param context already init
 * @param fileUri input file source uri
 * @param temp the temporal file name apply to the new copied file
 * @return the [File] of the copies file
 */
fun copyUriToFile(context: Context, fileUri: Uri?, temp: String): File? {
  val applicationContext = context.applicationContext
  if (fileUri == null) {
    return null
  }
  var outputStream: FileOutputStream? = null
  var inputStream: InputStream? = null
  try {
    val cacheFolder = File(applicationContext.filesDir, cacheFolderUri)
    if (!cacheFolder.exists()) {
      cacheFolder.mkdirs()
    }
    val outputFile = File(cacheFolder, temp)
    // If the uri already names the target file, opening the output stream would truncate the very
    // data about to be read, so the file is returned as is.
    if (fileUri == Uri.fromFile(outputFile)) {
      AppLogger.tag("ImageUtils").tracei("copyFile: can not copy, already there, fileUri=$fileUri")
      return outputFile
    }

    outputStream = FileOutputStream(outputFile)
    inputStream = context.contentResolver.openInputStream(fileUri)

    val buffer = ByteArray(1024)
    var read: Int
    // a missing input stream counts as the end of the data
    while ((inputStream?.read(buffer) ?: -1).also { read = it } != -1) {
      outputStream.write(buffer, 0, read)
    }
    outputStream.flush()
    AppLogger.tag("ImageUtils").tracei("copyFile: copied, fileUri=$fileUri, outputFile=$outputFile, outputFile length=${outputFile.length()}")
    return outputFile
  } catch (e: Exception) {
    e.printStackTrace()
    // Any failure yields null; a partly written output file may remain on disk.
    return null
  } finally {
    try {
      outputStream?.close()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      inputStream?.close()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}

/**
 * @param flipVertical if true, image top will be bottom after flipping
 * @param flipHorizontal if true, image left will be right after flipping
 */
private fun flipBitmap(src: Bitmap, flipHorizontal: Boolean, flipVertical: Boolean): Bitmap {
  val matrix = Matrix()
  // A -1 scale mirrors across an axis through the origin; createBitmap shifts the result back into
  // positive coordinates, so no translate is needed.
  matrix.preScale(if (flipHorizontal) -1f else 1f, if (flipVertical) -1f else 1f)
  return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
}

/**
 * build a new uri which points to the bitmap
 * @param context must be non-null
 * @param bitmap bitmap to be convert
 * @param outputFileName output file name
 * @return generated uri for [Bitmap] object if successful, null otherwise
 */
@Suppress("UNUSED")
fun getUriFromBitmap2(
  context: Context,
  bitmap: Bitmap,
  outputFileName: String
): Uri? {
  val applicationContext = context.applicationContext
  var uri: Uri? = null
  try {
    val outputFile: File
    var name = outputFileName

    // Names not ending in jpg, jpeg or png (any case) get ".jpeg" appended, e.g. "avatar" becomes
    // "avatar.jpeg".
    val matcher = Pattern.compile(".+(jpe?g|png)$", Pattern.CASE_INSENSITIVE)
      .matcher(name)
    if (!matcher.matches()) {
      name += ".jpeg"
    }
    val cacheFolder = File(applicationContext.filesDir, "/AppFiles/Images/.temp")
    if (!cacheFolder.exists()) {
      cacheFolder.mkdirs()
    }
    outputFile = File(cacheFolder, name)
    // Must match the authority of a FileProvider declared for this app whose paths cover the .temp
    // folder; otherwise getUriForFile throws and the catch returns null.
    val authority = applicationContext.packageName + ".ui.profile.GenericFileProvider"
    val out = FileOutputStream(outputFile)
    val compressFormat =
      if (name.endsWith("png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    bitmap.compress(compressFormat, 80, out)
    out.flush()
    out.close()
    uri = FileProvider.getUriForFile(applicationContext, authority, outputFile)
    AppLogger.infoi("getUriFromBitmap() -> %s", uri.toString())
  } catch (ex: Throwable) {
    AppLogger.errori(ex, "Unable to generate URI for bitmap")
  }
  return uri
}

/**
 * Decode Bitmap from resource path and according to the specified width & height
 * @param targetWidth the desired width
 * @param targetHeight the desired height
 * @param path the resource file path
 * @return the scaled result [Bitmap] if successful, null otherwise
 */
fun decodeSampledBitmap(targetHeight: Int, targetWidth: Int, path: String): Bitmap? {
  // Height comes first here; callers in this file pass the same value for both.
  var sampleSize = 1
  val options = BitmapFactory.Options()
  options.inPurgeable = true
  // First pass reads only the dimensions; outWidth and outHeight stay -1 when the file cannot be
  // decoded.
  options.inJustDecodeBounds = true
  BitmapFactory.decodeFile(path, options)

  if (options.mCancel || options.outWidth == -1 ||
    options.outHeight == -1
  ) {
    return null
  } else {
    if (options.outHeight > targetHeight || options.outWidth > targetWidth) {
      val halfHeight = options.outHeight / 2
      val halfWidth = options.outWidth / 2
      // Doubles the sample size while both halved sides still exceed the target, so a subsampled
      // image keeps both sides above it. E.g. 4000x3000 at 700: halves 2000x1500, sample goes 1 to
      // 2 to 4 and stops, decoding to 1000x750.
      while (halfHeight / sampleSize > targetHeight && halfWidth / sampleSize > targetWidth) {
        sampleSize *= 2
      }
    }
    options.inSampleSize = sampleSize
    options.inJustDecodeBounds = false
    options.inDither = false
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    return BitmapFactory.decodeFile(path, options)
  }
}

/**
 * Adjust image orientation, mainly about images taken from camera
 *
 * @param bitmap to be adjusted
 * @param absolutePath of this bitmap, we retrieve it's orientation information from it
 * @return the oriented [Bitmap], If no conditions met, a bitmap same as in param is returned
 */
fun correctOrientation(bitmap: Bitmap, absolutePath: String?): Bitmap {
  if (TextUtils.isEmpty(absolutePath)) {
    return bitmap
  }
  val exifInterface: ExifInterface
  var resultBitmap = bitmap
  try {
    // The isEmpty check above rules out null here.
    exifInterface = ExifInterface(absolutePath!!)
  } catch (ignore: IOException) {
    ignore.printStackTrace()
    return bitmap
  }

  // A missing tag reads as ORIENTATION_NORMAL; normal, transpose and transverse all leave the
  // bitmap unchanged.
  val exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
  when (exifOrientation) {
    ExifInterface.ORIENTATION_ROTATE_90 -> resultBitmap = rotateBitmap(resultBitmap, 90f)
    ExifInterface.ORIENTATION_ROTATE_180 -> resultBitmap = rotateBitmap(resultBitmap, 180f)
    ExifInterface.ORIENTATION_ROTATE_270 -> resultBitmap = rotateBitmap(resultBitmap, 270f)
    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> resultBitmap = flipBitmap(resultBitmap, true, false)
    ExifInterface.ORIENTATION_FLIP_VERTICAL -> resultBitmap = flipBitmap(resultBitmap, false, true)
    else -> {
    }
  }
  return resultBitmap
}

/**
 * Rotate a specified bitmap according to the specified degree
 * @param bitmap the original bitmap
 * @param degree the rotate degree
 * @return the rotated [Bitmap]
 */
fun rotateBitmap(bitmap: Bitmap, degree: Float): Bitmap {
  val matrix = Matrix()
  // createBitmap maps the rotated bounds, so width and height swap for 90 and 270.
  matrix.postRotate(degree)
  return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Scales to cover a RESOLUTION square and centres, cropping the overflow on the longer side.
 * Recycles source, so callers must not use it afterwards.
 */
@Throws(IllegalArgumentException::class)
fun resizeBitmapSquare(source: Bitmap?): Bitmap {

    source ?: throw IllegalArgumentException("source must not be null!")

    val sw = source.width
    val sh = source.height

    val dw = RESOLUTION
    val dh = RESOLUTION

    // The larger factor makes the shorter side fill the square. E.g. 1000x750: scale max(0.7,
    // 0.933) = 0.933, giving 933x700, shifted left about 117 px so both sides are cut evenly.
    val scale = maxOf(dw/sw.toFloat(), dh/sh.toFloat())

    val dt = RectF(0f, 0f, sw.toFloat()*scale, sh.toFloat()*scale)
    dt.run {
        offset((dw - width())/2, (dh - height())/2)
    }

    val result = Bitmap.createBitmap(dw, dh, source.config)

    Canvas(result).drawBitmap(source, null, dt, null)

    source.recycle()

    return result
}

/** Saves [bitmap] as an image file that other apps may read (see getUriFromBitmap2). */
fun saveBitmap(context: Context, bitmap: Bitmap, outputFileName: String): Uri? = getUriFromBitmap2(context, bitmap, outputFileName)
}
