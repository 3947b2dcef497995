/*
 * Base fragment carrying New Relic's instrumentation annotation and trace interface, with the
 * app's components injected from Koin.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.fragment.app.Fragment
import app.handler.AppComponents
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import org.koin.android.ext.android.inject

@Instrumented
abstract class BaseFragmentKt : Fragment(), TraceFieldInterface {

    final override fun _nr_setTrace(nr: Trace?) {
    }

    /**
     * Resolved lazily from Koin on first read.
     */
    val dependency: AppComponents by inject()
}
