/*
 * Shows a SIM status screen with an animated image and two tappable text views. onCreate inflates
 * the layout, gives each text view its own click listener and has Glide play a raw animation
 * resource into the image view. onStart and onStop report visibility to the New Relic state
 * monitor.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import netflix.ClickDispatcher

@Instrumented
class SimcardStatusActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * The trace handed in is ignored; this activity keeps no trace field.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("SimcardStatusActivity")
        try {
            // A NoSuchFieldError from the tracer is ignored, so creation goes on without tracing.
            TraceMachine.enterMethod(null, "SimcardStatusActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simcard_status)

        val loginTx = findViewById<TextView>(R.id.login)
        val helpTx = findViewById<TextView>(R.id.help)
        val gifView = findViewById<ImageView>(R.id.animated_gif_view)
        loginTx.setOnClickListener(DispatchingClickListener(3, this))
        helpTx.setOnClickListener(ClickDispatcher(5, this))
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(R.raw.sim_card_activation).into(gifView)

        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        const val defaultCode = 0
    }
}
