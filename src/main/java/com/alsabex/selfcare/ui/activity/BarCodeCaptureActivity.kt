/*
 * Hosts a camera barcode scanner that decodes QR and Code 39 codes, hands the first new text back
 * to the caller as an activity result, and then finishes. onCreate wires the scanner view, its
 * decoder formats and the shared scanCallback, and asks for camera permission when it is missing.
 * onResume and onPause start and stop the camera, and the permission result either resumes it or
 * shows a dialog. scanCallback serves both continuous decoding and triggerScan's single decode,
 * and uses lastResult to skip repeats. Before finishing it beeps and shows the captured frame with
 * the detected points drawn in yellow.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.alsabex.selfcare.data.map.ViewClickDispatcher
import com.alsabex.selfcare.discover.movies.CaptureOptionClickListener
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

import com.google.zxing.ResultPoint
import dialog.AlertDialogBuilder
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.google.zxing.client.android.BeepManager

@Instrumented
class BarCodeCaptureActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Outer decorated scanner; its inner barcodeView, read in onCreate, is the one that receives
     * the decoder factory.
     */
    lateinit var barcodeView: DecoratedBarcodeView
    lateinit var beepManager: BeepManager
    /**
     * Text of the last decode that was handled; scanCallback ignores a decode whose text matches
     * it.
     */
    var lastResult = ""

    /**
     * Matched in onRequestPermissionsResult to tell this camera request apart from others, which
     * go to super.
     */
    val cameraRequestCode = 10201

    override fun _nr_setTrace(trace: Trace) {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("BarCodeCaptureActivity")
        // enterMethod is tried once: a NoSuchFieldError would recur on every call, so it is
        // swallowed and not retried.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "BarCodeCaptureActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
                break
            }
            break
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.continuous_scan)
        barcodeView = findViewById(R.id.barcode_scanner)

        findViewById<ImageView>(R.id.imgClose).setOnClickListener(ViewClickDispatcher(7, this))

        // Restricts decoding to these two formats; the factory is set only when the inner view
        // exists, otherwise its defaults stay.
        val formats = listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39)
        val cameraView = barcodeView.barcodeView
        if (cameraView != null) {
            cameraView.setDecoderFactory(DefaultDecoderFactory(formats))
        }
        // Applies any scanner options carried by the launching intent before decoding starts.
        barcodeView.initializeFromIntent(intent)
        // Registers scanCallback for every decode; the camera itself opens when the view is
        // resumed.
        barcodeView.decodeContinuous(scanCallback)
        beepManager = BeepManager(this)
        // When permission is missing, the answer arrives in onRequestPermissionsResult, which
        // resumes the view if it was granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
                    cameraRequestCode)
        }
        // Closes the trace method entered at the top of onCreate.
        TraceMachine.exitMethod()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view sees key events first; the default handling runs only if the view does
        // not consume the key.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the activity is not in the foreground; onResume opens it
        // again.
        barcodeView.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        if (requestCode == cameraRequestCode) {
            // An empty grantResults, as for a cancelled request, counts as denied, and so does any
            // single denial.
            val cameraPermissionGranted = grantResults.isNotEmpty()
                    && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

            if (cameraPermissionGranted) {
                barcodeView.resume()
            } else {
                // Cancelable dialog: dismissing it runs neither button's listener, so the activity
                // stays open without a camera.
                AlertDialogBuilder(this, 0).apply {
                    setCancelable(true)
                    setMessage(R.string.read_camera_permission_disabled)
                    setPositiveButton(android.R.string.yes,
                            CameraPermissionClickListener(
                                    this@BarCodeCaptureActivity,
                                    this@BarCodeCaptureActivity))
                    setNegativeButton(android.R.string.no,
                            CaptureOptionClickListener(2, this@BarCodeCaptureActivity))
                }.create().show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, even before permission is granted; after a grant the result
        // handler resumes the view again.
        barcodeView.resume()
    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * triggerScan, pause and resume take a View so they can be bound as click handlers;
     * decodeSingle delivers one decode to the same callback.
     */
    fun triggerScan(view: View) {
        barcodeView.decodeSingle(scanCallback)
    }

    fun pause(view: View) {
        barcodeView.pause()
    }

    fun resume(view: View) {
        barcodeView.resume()
    }

    val scanCallback = object : BarcodeCallback {
        override fun barcodeResult(barcodeResult: BarcodeResult) {
            val result = barcodeResult.result
            // Null text, or the same text as before, is dropped, so repeated frames of one code do
            // not play the beep again or set the result again.
            if (result.text != null && result.text != lastResult) {
                lastResult = result.text
                // Locks on beepManager around the enabled check and the playback.
                synchronized(beepManager) {
                    if (beepManager.isBeepEnabled) {
                        beepManager.playBeepSound()
                    }
                }
                val imageView = findViewById<ImageView>(R.id.barcodePreview)
                // Captured frame; when it or the points are missing, no overlay is drawn and the
                // preview gets the frame as it is.
                var file = barcodeResult.getBitmap()
                val resultPoints = result.resultPoints
                if (resultPoints != null && resultPoints.isNotEmpty() && file != null) {
                    // Overlay the detected result points on a copy of the scanned image
                    val b = Bitmap.createBitmap(file.width, file.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(b)
                    canvas.drawBitmap(file, 0f, 0f, null)
                    val paint = Paint()
                    paint.color = Color.YELLOW
                    // Two points give one line and four UPC_A or EAN_13 points give two lines; any
                    // other count is drawn as dots, so a QR result with three or four points lands
                    // in the dot branch.
                    if (resultPoints.size == 2) {
                        paint.strokeWidth = 4.0f
                        drawLine(canvas, paint, resultPoints[0], resultPoints[1])
                    } else if (resultPoints.size == 4 && (result.barcodeFormat == BarcodeFormat.UPC_A || result.barcodeFormat == BarcodeFormat.EAN_13)) {
                        drawLine(canvas, paint, resultPoints[0], resultPoints[1])
                        drawLine(canvas, paint, resultPoints[2], resultPoints[3])
                    } else {
                        paint.strokeWidth = 10.0f
                        for (point in resultPoints) {
                            if (point != null) {
                                // Coordinates are halved, on the same scale as drawLine: a point
                                // at (200, 120) is drawn at (100, 60).
                                canvas.drawPoint(point.x / 2.0f, point.y / 2.0f, paint)
                            }
                        }
                    }
                    // The preview shows the annotated copy; the decoded bitmap itself is not drawn
                    // on.
                    file = b
                }
                imageView.setImageBitmap(file)

                // The text goes back under "barcode_result" and finish() ends the scan after the
                // first accepted code.
                val data = Intent()
                data.putExtra("barcode_result", lastResult)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }

        // Candidate points reported during decoding are not drawn.
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }

    }

    /** Joins two detected points on the preview, drawn at half their coordinates as the dots are. */
    private fun drawLine(canvas: Canvas, paint: Paint, a: ResultPoint?, b: ResultPoint?) {
        if (a != null && b != null) {
            canvas.drawLine(a.x / 2.0f, a.y / 2.0f, b.x / 2.0f, b.y / 2.0f, paint)
        }
    }
}
