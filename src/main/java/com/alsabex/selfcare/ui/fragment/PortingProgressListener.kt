/*
 * Reports upload and porting progress in the port-in fragment's progress dialog. It creates the
 * dialog through showUpdatingDialog when none exists, then updates its message.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.kddi.kdla.jp.R

class PortingProgressListener(private val fragment: PortInFragment,
                              activity: FragmentActivity?) : PortInFragment.DocumentUploadListener {

    override fun onUploadFinished() {
        if (fragment.mProgressDialog == null) {
            fragment.showUpdatingDialog()
        }
        fragment.mProgressDialog?.setMessage(fragment.getString(R.string.progress_porting))
    }

    override fun onUploadProgress(imageIndex: Int) {
        // imageIndex is zero-based, so index 0 shows the uploading text followed by 1.
        val documentNumber = imageIndex + 1
        if (fragment.mProgressDialog == null) {
            fragment.showUpdatingDialog()
        }
        fragment.mProgressDialog?.setMessage(fragment.getString(R.string.progress_uploading) + documentNumber)
    }

}
