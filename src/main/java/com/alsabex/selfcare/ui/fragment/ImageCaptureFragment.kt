/*
 * Base fragment for getting an image from the gallery or camera. showImageSourceDialog makes sure
 * the camera permission is held first, requesting it under code 123 if not, and the permission
 * result either reopens the dialog or explains the denial. createTempImageUri prepares a
 * FileProvider Uri in imageTempUri, which survives recreation through the saved instance state
 * under "path". onActivityResult passes the image Uri for request codes 401 and 402 to
 * onImageReceived, which subclasses override.
 */
package com.alsabex.selfcare.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import dialog.AlertDialogBuilder
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.activity.DialogClickListener2
import com.kddi.kdla.jp.R
import toast.ToastHelper
import logging.AppLogger
import fileprovider.FileProviderHelper
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.stream.IntStream

abstract class ImageCaptureFragment : BaseFragment(){
    /**
     * Target Uri built by createTempImageUri; it becomes the fallback image when a result Intent
     * carries no Uri of its own.
     */
    var imageTempUri: Uri? = null

    var capturePending: Boolean = false

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // restore from instance state
        if (savedInstanceState != null) {
            // Reads the Uri that onSaveInstanceState wrote under the same key, so a fragment
            // recreated between preparing the Uri and getting the result still knows its target.
            imageTempUri = savedInstanceState.getParcelable("path")
            AppLogger.tag("ImageCaptureFragment").log("onCreate: restore, mImagePath=%s", imageTempUri)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("path", imageTempUri)
    }

    open fun onCaptureCancelled() {}

    open fun onImageReceived(uri: Uri?) {}

    fun showImageSourceDialog(enableRemove: Boolean) {
        val activity = activity
        // A missing or finishing activity cannot host a dialog, so the call quietly does nothing.
        if(activity == null || activity.isFinishing) {
            return
        }

        val perms = arrayOf(Manifest.permission.CAMERA)
        // Without the permission the dialog is not shown; onRequestPermissionsResult reopens it
        // under code 123 once the permission is granted, always without the remove entry.
        if(!ToastHelper.hasPermissions(activity, *perms)) {
            requestPermissions(perms, 123)
            return
        }

        val builder = AlertDialogBuilder(activity, 0)
        // Entries are added in the order gallery, camera and then remove, which appears only when
        // enableRemove is true.
        val items = ArrayList<String>()
        items.add(getString(R.string.gallery))
        items.add(getString(R.string.camera))
        if(enableRemove) {
            items.add(getString(R.string.remove))
        }

        builder.setItems(items.toTypedArray(), ImageSourceDialogListener(this, activity))
        val dialog = builder.create()
        dialog.show()
    }

    @Throws(IOException::class)
    fun createTempImageUri(activity: Activity) {
        val storageRoot = AmApplication.instance().filesDir
        // Files go to a hidden .temp folder under the app's internal files directory, which is
        // created on first use.
        val storageDir = File(storageRoot, "/Circles/Images/.temp")

        if(!storageDir.exists()) {
            storageDir.mkdirs()
        }

        val ts = Calendar.getInstance().timeInMillis
        // A millisecond timestamp gives each capture its own name, for example img_<millis>.jpg.
        val filename = "img_${ts}.jpg"

        val image = File(storageDir, filename)

        val authority = "${appContext.packageName}.ui.profile.GenericFileProvider"
        // Only the content Uri is kept; the file itself is not created here, and the authority
        // must match a provider declared for this package.
        imageTempUri = FileProviderHelper.getUriForFile(requireActivity(), image, authority)
        val data = image.absolutePath
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are ignored, and so are request codes other than 401 and
        // 402.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                402 -> {
                    // When the result Intent has no Uri, the Uri prepared earlier in imageTempUri
                    // is used, and it may still be null.
                    val imageUri = data?.data ?: imageTempUri


                    val log = AppLogger.tag("ImageCaptureFragment")
                    log.log("onActivityResult: REQUEST_CODE_IMAGE_CAPTURE, data = $data, uri = $imageUri, mImageTempUri = $imageTempUri")
                    onImageReceived(imageUri)
                }
                401 -> {
                    val imageUri = data?.data ?: imageTempUri


                    val log = AppLogger.tag("ImageCaptureFragment")
                    log.log("onActivityResult: REQUEST_CODE_IMAGE_PICK, data = $data, uri = $imageUri, mImageTempUri = $imageTempUri")
                    onImageReceived(imageUri)
                }
            }
        }
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            123 -> {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // every result is granted: [0,0] gives 0, while [0,-1] gives -1. An empty array is
                // set to -1 and counts as denied.
                val perm = if(grantResults.isNotEmpty()) IntStream.of(*grantResults).sum() else -1
                if(perm == PackageManager.PERMISSION_GRANTED) {
                    showImageSourceDialog(false)
                } else {
                    AppLogger.log("User did not grant the following permissions: %s", permissions.joinToString(","))
                    val builder = AlertDialogBuilder(requireContext(), 0)
                    builder.setMessage(R.string.read_camera_permission_disabled)
                    builder.setPositiveButton(android.R.string.ok, DialogClickListener2(1, this))
                    builder.show()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun getScreenTag(): String? = "ImageCaptureFragment"
}
