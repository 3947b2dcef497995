/*
 * Shows a full-screen signature pad and returns RESULT_OK once the user confirms. The layout's
 * SignatureView calls back through DrawListener on each stroke segment, which shows Clear and
 * enables Done. Clear hides itself, disables Done and empties the view's path. Done finishes with
 * RESULT_OK but attaches no data Intent. onCreate is wrapped in TraceMachine enter and exit calls,
 * and onStart and onStop report to ApplicationStateMonitor.
 */
package com.alsabex.selfcare.ui.signature

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class SignatureActivity : AppCompatActivity(), SignatureView.DrawListener, TraceFieldInterface {

    /**
     * Each lazy lookup runs once, on first access, and keeps its result, so these views must not
     * be read before setContentView in onCreate.
     */
    val btnClear by lazy { findViewById<TextView>(R.id.btn_clear) }
    val btnDone by lazy { findViewById<TextView>(R.id.btn_done) }
    val txtDisplay by lazy { findViewById<TextView>(R.id.txt_signature_display) }
    val btnSignatureBack by lazy { findViewById<ImageView>(R.id.btn_signature_back) }
    /**
     * SignatureView calls this on every move and up event, so the buttons are re-enabled for each
     * stroke segment, not just once per signature.
     */
    override fun onSignatureChanged() {

        updateButtons(true)
    }

    /**
     * Passing false both resets the buttons and wipes the drawing. INVISIBLE, unlike GONE, keeps
     * Clear's space in the layout, so the screen does not shift.
     */
    fun updateButtons(enable: Boolean) {
        if (enable) {
            btnClear.visibility = View.VISIBLE
            btnDone.isEnabled = true
        } else {
            btnClear.visibility = View.INVISIBLE
            btnDone.isEnabled = false

            // The path is public on SignatureView and holds every stroke, so resetting it and
            // redrawing leaves an empty pad.
            signatureCanvas.path.reset()
            signatureCanvas.invalidate()
        }
    }

    val signatureCanvas by lazy { findViewById<SignatureView>(R.id.signature_canvas) }

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(bundle: Bundle?) {
        TraceMachine.startTracing("SignatureActivity")
        TraceMachine.enterMethod(null, "SignatureActivity#onCreate", null)
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(bundle);

        setContentView(R.layout.activity_signature)

        // Without the extra, the header keeps the text set in the layout.
        if (intent.hasExtra("signature_header"))
            txtDisplay.text = intent.getStringExtra("signature_header")

        // Hides the status bar through the system UI flags as well as the window flag set above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        signatureCanvas.setDrawListener(this)
        btnClear.setOnClickListener {
            updateButtons(false)
        }
        btnDone.setOnClickListener {
            // No Intent is passed, so the caller gets only the result code.
            setResult(RESULT_OK)
            finish()
        }
        btnSignatureBack.setOnClickListener {
            onBackPressed()
        }
        TraceMachine.exitMethod()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with activityStopped in onStop, so the monitor sees one start for each stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
