package share

import android.content.Context
import android.net.Uri
import android.view.View
import toast.ToastHelper

/** A shareable image of [view] (ToastHelper's capture under the name the share buttons use). */
fun Context.buildUri(view: View): Uri? = ToastHelper.captureView(this, view)
