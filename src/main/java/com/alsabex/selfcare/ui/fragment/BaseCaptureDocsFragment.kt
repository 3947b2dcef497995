/*
 * Lets subclasses get a document from the camera, the gallery or a file browser and hands it to a
 * CaptureCallback with its name and size. startCapture checks camera permission, stores the
 * callback and shows a three-option dialog whose clicks go to CaptureOptionClickListener. Results
 * arrive in onActivityResult under request codes 401 to 403. There the file metadata is read
 * through the content resolver and passed to deliverFile, which applies the size limit.
 * createTempImageUri fills imageUri and imagePath, which the 402 path and the no-data fallback
 * rely on.
 */
package com.alsabex.selfcare.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import permissionrequest.PermissionRequester
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.discover.movies.CaptureOptionClickListener
import com.kddi.kdla.jp.R
import dialog.AlertDialogBuilder
import fileprovider.FileProviderHelper
import logging.AppLogger
import toast.ToastHelper
import java.io.File
import java.io.IOException
import java.util.Calendar

/**
 * Base fragment for capturing docs
 *
 * Implementors should call startCapture(CaptureCallback) to launch the camera/file browsing
 * capture options. The CaptureCallback is called on file capture completion or error.
 *
 */
abstract class BaseCaptureDocsFragment : BaseFragment() {

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    var imageUri: Uri? = null
    var imagePath: String? = null
    var callback: CaptureCallback? = null

    interface CaptureCallback {
        fun onCaptured(imageUri: Uri, imagePath: String, file: CapturedFile)
        fun onError(e: Exception)
    }

    class CapturedFile(val size: Int, val name: String) {}

    override fun getScreenTag(): String {
        return "BaseCaptureDocsFragment"
    }

    /**
     * Returns the display name and size that the content resolver reports for the URI. When the
     * query yields no cursor or no row, it falls back to size -1 and a name of file_ plus the
     * current time in milliseconds with .jpg.
     */
    fun readFileInfo(imageUri: Uri): CapturedFile {
        var size: Int = -1
        var fileName: String = "file_" + Calendar.getInstance().timeInMillis+".jpg"
        requireActivity().contentResolver
            .query(imageUri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
            ?.use { metaCursor ->
                if (metaCursor.moveToFirst()) {
                    fileName = metaCursor.getString(0)
                    size = metaCursor.getInt(1)
                }
            }
        return CapturedFile(size, fileName)
    }

    /**
     * An accepted file reaches the callback only when both callback and imagePath are set, and is
     * dropped otherwise. An unknown size of -1 counts as under the limit, while exactly 10000000
     * bytes goes to onError.
     */
    fun deliverFile(imageUri: Uri, imagePath: String?, file: CapturedFile) {
        // Files of 10 MB or more are rejected
        if (file.size < 10000000) {
            if (callback != null && imagePath != null) {
                callback?.onCaptured(imageUri, imagePath, file)
            }
        } else {
            val exception = Exception("File size is too large")
            callback?.onError(exception)
        }
    }

    fun startCapture(callback: CaptureCallback) {
        with(requireActivity()) {
            if (isFinishing || !isAdded) return
            val requiredPermission = Manifest.permission.CAMERA
            // Without camera permission it asks for it with request code 123 and returns before
            // storing the callback, so startCapture must be called again once permission is
            // granted.
            if (!ToastHelper.hasPermissions(this, requiredPermission)) {
                PermissionRequester.requestPermissions(this, arrayOf(requiredPermission), 123)
                return
            }

            this@BaseCaptureDocsFragment.callback = callback

            val rows = arrayOf(getString(R.string.docs_camera_capture), getString(R.string.docs_gallery_capture),
                getString(R.string.docs_browse_file))

            val builder = AlertDialogBuilder(this, DEFAULT_CODE) .apply {
                setItems(rows, CaptureOptionClickListener(3, this@BaseCaptureDocsFragment))
            }

            builder.create().show()
        }
    }

    @Throws(IOException::class)
    fun createTempImageUri() {
        // Creates the hidden temp directory under the app files dir if needed and names the file
        // with the current time in milliseconds. It shares the file through a FileProvider whose
        // authority is the package name plus .ui.profile.GenericFileProvider, which must match a
        // declared provider.
        val imagePath = File(AmApplication.AppAccessor.context.filesDir, "/Circles/Images/.temp")
        if (!imagePath.exists()) {
            imagePath.mkdirs()
        }
        val imageFile = File(imagePath, "file" + Calendar.getInstance().timeInMillis + ".doc")
        this.imageUri = FileProviderHelper.getUriForFile(requireContext(), imageFile, requireContext().packageName + ".ui.profile.GenericFileProvider")
        this.imagePath = imageFile.absolutePath
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK the returned data URI wins, falling back to the stored imageUri when the
        // intent carries none. Any other result code gives null, so no branch below runs.
        var uri = if (resultCode == Activity.RESULT_OK) data?.data ?: imageUri else null
        // 401 and 402 read file info the same way; 401 passes the picked URI string as the path,
        // 402 the temp file the camera wrote.
        // 403 queries all columns and looks them up by name.
        if (requestCode == 401 && uri != null) {
            uri?.also {
                deliverFile(uri!!, it.toString(), readFileInfo(uri!!))
            }
        } else if (requestCode == 402 && uri != null) {
            uri?.also {
                deliverFile(uri!!, imagePath, readFileInfo(uri!!))
            }
        } else if (requestCode == 403 && uri != null) {
            // Defaults kept when the query returns no cursor or no row.
            var size = -1
            var name: String = "unknown"
            val path = uri.toString()
            requireActivity().contentResolver.query(uri, null, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    name = cursor.getString(
                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    )
                    Log.i("BaseCaptureDocsFragment", "Display Name: $name")
                    val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                    // A null size column leaves size at -1.
                    if (!cursor.isNull(sizeIndex)) {
                        size = cursor.getInt(sizeIndex)
                    }
                    Log.i("BaseCaptureDocsFragment", "Size: $size")
                }
            }
            val file = CapturedFile(size, name)

            // The path passed here is the string form of the chosen file's URI.
            deliverFile(uri!!, path, file)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Only imageUri is read back, from the key path.
            imageUri = savedInstanceState.getParcelable("path")
            AppLogger.tag("BaseCaptureDocsFragment").debug("onCreate: restore, mImagePath=$imageUri")
        }
    }
}
