/*
 * Handles dialog clicks in one listener that branches on kind. Kind 0 asks a splash activity for
 * the phone-state permission, kind 1 opens the app's system settings page from an image-capture
 * fragment, and any other kind runs target as a no-argument function. Target must match its kind,
 * or the cast throws. The clicked button index is ignored.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.alsabex.selfcare.ui.fragment.ImageCaptureFragment

class DialogClickListener(val kind:Int, val target: Any): DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface?, i: Int) {
        when(kind){
            0 -> with(target as SplashAnimationActivity){
                //ask for the phone state permission
                if(!isFinishing){
                    // Request code 0 identifies this request when the permission result comes back
                    // to the activity.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 0)
                }
            }
            1 -> {
                val ict = (target as ImageCaptureFragment)
                //open the app's details page in the system settings
                val intent =  Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a "package:<name>" URI so settings opens this app's details page.
                val uri = Uri.fromParts("package", ict.requireContext().packageName, null)
                intent.data = uri
                ict.startActivity(intent)
            }
            else ->{
                (target as () -> Unit).invoke()
            }
        }
    }
}
