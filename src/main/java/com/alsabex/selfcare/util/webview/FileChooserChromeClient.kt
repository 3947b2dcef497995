package com.alsabex.selfcare.util.webview

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.net.toUri

import androidx.browser.customtabs.CustomTabsIntent

import com.kddi.kdla.jp.R

import fileprovider.FileProviderHelper

import java.io.File

import logging.AppLogger

/**
 * Handles file chooser requests from the WebView, including camera capture support.
 *
 * This class manages the multi-step process of opening a file picker or the camera
 * from the web content, delivering the result back to the WebView via the stored callback.
 *
 * @param context Context used for building intents, FileProvider URIs and toasts.
 * @param cameraEnabled Whether to offer a camera capture option in the file chooser.
 * @param fileChooserLauncher Lambda to launch the chooser intent and optionally request
 *   runtime permissions before showing the chooser dialog.
 * @param multiWindowEnabled Whether the web view supports opening new windows via
 *   [onCreateWindow].
 */
class FileChooserChromeClient(
    private val context: Context,
    private val cameraEnabled: Boolean,
    private val fileChooserLauncher: (intent: Intent, permissions: Array<String>) -> Unit,
    private val multiWindowEnabled: Boolean
) : WebChromeClient() {

    /** Callback provided by the WebView that must receive the selected file URIs. */
    var fileCallback: ValueCallback<Array<Uri>>? = null

    private var cameraImageUri: Uri? = null

    /**
     * Called after the chooser Activity returns a result.
     *
     * Extracts file URIs from the returned intent (supporting both single and
     * multiple selection) or passes the previously prepared [cameraImageUri]
     * for camera capture results. Passes null to the callback if the user cancels.
     *
     * @param requestCode Identifier grouping all file-chooser results.
     * @param resultCode Result code from the chooser Activity.
     * @param intent Intent returned by the chooser, may be null for camera results.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != 48879) return

        if (resultCode == Activity.RESULT_OK) {
            try {
                AppLogger.info("Process attachment")

                val clipData = intent?.clipData
                val itemCount = clipData?.itemCount ?: 0

                if (itemCount > 0) {
                    // Multiple files selected: collect URIs from the clip data items
                    val uris = Array(itemCount) { intent!!.clipData!!.getItemAt(it).uri }
                    fileCallback?.onReceiveValue(uris)
                } else {
                    // Single file: prefer the intent data URI, fall back to camera capture URI
                    val uri = intent?.data ?: cameraImageUri
                    if (uri != null) {
                        fileCallback?.onReceiveValue(arrayOf(uri))
                    } else {
                        fileCallback?.onReceiveValue(null)
                    }
                }
            } catch (e: ClassCastException) {
                AppLogger.exception(e, "Fallback!")
                fileCallback?.onReceiveValue(null)
            }
        } else {
            AppLogger.info("Result cancelled")
            fileCallback?.onReceiveValue(null)
        }
    }

    /**
     * Called after the system permission dialog is dismissed.
     *
     * Cancels the file chooser unless the first permission was granted.
     * An empty [grantResults] array is treated as denied.
     *
     * @param permissions The requested permission strings.
     * @param grantResults The grant results corresponding to [permissions].
     */
    fun handlePermissionResult(permissions: Array<String>, grantResults: IntArray) {
        val firstResult = grantResults.firstOrNull() ?: PackageManager.PERMISSION_DENIED
        if (firstResult != PackageManager.PERMISSION_GRANTED) {
            fileCallback?.onReceiveValue(null)
        }
    }

    /**
     * Handles new-window requests from the WebView.
     *
     * - If [multiWindowEnabled] is **false**: returns false so the WebView discards the request.
     * - If [multiWindowEnabled] is **true**: for an unknown hit test type, embeds the new window
     *   within its own temporary [WebView] whose links are opened with [CustomTabsIntent];
     *   otherwise opens the hit test's link, if any, in an external app.
     *
     * @param view The WebView that initiated the request.
     * @param isDialog True if the window is meant to be a dialog (ignored).
     * @param isUserGesture True if triggered by a user gesture (ignored).
     * @param resultMsg Message containing the [WebView.WebViewTransport] to deliver the new window to.
     * @return True if the window was handled, false to discard the request.
     */
    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        if (!multiWindowEnabled) return false

        val result = view.hitTestResult
        val data = result.extra

        if (result.type == WebView.HitTestResult.UNKNOWN_TYPE) {

            // (Popup)
            val newWebView = WebView(view.context)

            newWebView.settings.javaScriptEnabled = true
            newWebView.settings.pluginState = WebSettings.PluginState.ON
            newWebView.settings.setSupportMultipleWindows(true)

            // Hand the new WebView over to the requesting page
            (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
            resultMsg.sendToTarget()


            newWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val handler = CustomTabsIntent.Builder().build()
                    try {
                        handler.launchUrl(view.context, url.toUri())
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            context,
                            R.string.circles_webpage_no_browser_installed,
                            Toast.LENGTH_LONG
                        ).show()
                        return false
                    }
                    return true
                }
            }
            return true
        } else if (!data.isNullOrEmpty()) {
            view.context?.let { context ->
                Intent(Intent.ACTION_VIEW, data.toUri()).apply {
                    if (resolveActivity(context.packageManager) != null) {
                        context.startActivity(this)
                    } else {
                        Toast.makeText(
                            context,
                            R.string.circles_webpage_no_browser_installed,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
        return false
    }

    /**
     * Opens the system file chooser when the WebView requests a file upload.
     *
     * Optionally prepends a camera-capture [Intent] when [cameraEnabled] is true,
     * bundling it with the standard [Intent.ACTION_GET_CONTENT] intent via
     * [Intent.EXTRA_INITIAL_INTENTS] and requesting [Manifest.permission.CAMERA] at runtime.
     *
     * @param webView The WebView that triggered the file-chooser request.
     * @param previousFileCallback Callback that receives the selected file URIs.
     * @param fileChooserParams Parameters from the WebView describing accepted MIME types.
     * @return True if the request was handled, false if the callback was null.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        previousFileCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        if (previousFileCallback != null) {
            fileCallback = previousFileCallback

            val gallery = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
            }

            val acceptTypes = fileChooserParams?.acceptTypes?.filter { it.isNotEmpty() }.orEmpty()
            if (acceptTypes.size <= 1) {
                gallery.type = acceptTypes.singleOrNull() ?: "*/*"
            } else {
                gallery.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes.toTypedArray())
                gallery.type = "*/*"
            }

            if (fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }

            if (cameraEnabled) {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val dirFile = File(context.filesDir, "/Circles/Images/.temp")
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
                val newFile = File.createTempFile("cam_", ".jpg", dirFile)
                cameraImageUri = FileProviderHelper.getUriForFile(
                    context,
                    newFile,
                    "${context.packageName}.ui.profile.GenericFileProvider"
                )
                cameraIntent.apply {
                    putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
                val chooserIntent = Intent.createChooser(gallery, fileChooserParams?.title)
                    .putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        arrayOf<Intent>(cameraIntent)
                    )
                fileChooserLauncher(chooserIntent, arrayOf(Manifest.permission.CAMERA))
            } else {
                val singleIntent = Intent.createChooser(gallery, fileChooserParams?.title)
                fileChooserLauncher(singleIntent, emptyArray())
            }
            return true
        }
        return false
    }
}
