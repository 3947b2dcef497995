/*
 * Handles a camera-permission dialog button. When the system would no longer show a rationale, the
 * host activity is closed; otherwise the camera permission is requested again under the capture
 * activity's request code.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat as ActivityPermissions

class CameraPermissionClickListener(
    private val activity: BarCodeCaptureActivity,
    private val parentActivity: Activity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!ActivityPermissions.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            parentActivity.finish()
        } else {
            ActivityPermissions.requestPermissions(
                    parentActivity, arrayOf(Manifest.permission.CAMERA),
                    activity.cameraRequestCode
                )
        }

    }
}
