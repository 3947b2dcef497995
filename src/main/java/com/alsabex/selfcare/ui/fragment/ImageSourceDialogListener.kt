/*
 * Turns a choice in a three-option image source dialog into an action on the hosting
 * ImageCaptureFragment. The first two options ask the host for a temporary image URI and then
 * launch an activity whose result returns to the host under request code 401 or 402. The third
 * option launches nothing and passes the host a null image straight away. If building or starting
 * the intent throws, the host's capture is cancelled.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import timber.log.Timber

/**
 * Listens to the image source dialog buttons
 */
class ImageSourceDialogListener(
        val dialogHost: ImageCaptureFragment,
        activity: FragmentActivity) : DialogInterface.OnClickListener {

    val activity: Activity = activity

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            // Index 0 picks an existing image; createTempImageUri must run first, because the
            // intent reads dialogHost.imageTempUri when it is built.
            0 -> try {
                dialogHost.createTempImageUri(activity)
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                intent.putExtra(MediaStore.EXTRA_OUTPUT, dialogHost.imageTempUri)
                dialogHost.startActivityForResult(intent, 401)
                Timber.tag("ImageCaptureFragment").d("pickImage: mImageTempUri=" + dialogHost.imageTempUri + ", type=" + "image/*")
            } catch (ex: Exception) {
                // Any failure while creating the URI or starting the activity ends in
                // onCaptureCancelled, so the host is never left waiting for a result.
                Timber.tag("ImageCaptureFragment").e("captureImage: e=%s", ex.message)
                dialogHost.onCaptureCancelled()
            }
            // Index 1 opens the camera, passing the front-facing constant as a camera-facing hint
            // and granting write access so the camera app can store the photo at the temporary
            // URI.
            1 -> try {
                dialogHost.createTempImageUri(activity)
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra("android.intent.extras.CAMERA_FACING",
                        android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, dialogHost.imageTempUri)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                dialogHost.startActivityForResult(intent, 402)
                Timber.tag("ImageCaptureFragment").d("captureImage: mImageTempUri=%s",
                        dialogHost.imageTempUri)
            } catch (ex: Exception) {
                Timber.tag("ImageCaptureFragment").e("captureImage: e=%s", ex.message)
                dialogHost.onCaptureCancelled()
            }

            // Index 2 sets capturePending before calling onImageReceived(null); any index above 2
            // does nothing.
            2 -> {
                dialogHost.capturePending = true
                dialogHost.onImageReceived(null)
            }
        }
    }
}
