/*
 * Base Activity for dialogs: it reports onStart and onStop to the tracing agent's
 * ApplicationStateMonitor, gives a default close handler that calls finish, and lazily resolves
 * ShopAnalytics from the Koin scope.
 */
package com.alsabex.selfcare.ui.dialog.common

import android.app.Activity
import android.view.View

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

import app.circles.tracking.ShopAnalytics

import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@Instrumented
@OptIn(KoinInternalApi::class)
abstract class BaseDialogActivityKt : Activity(), TraceFieldInterface {
    /**
     * SYNCHRONIZED means concurrent first reads resolve ShopAnalytics from the Koin scope only
     * once and share the result.
     */
    private val appServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ShopAnalytics>(ShopAnalytics::class, null, null)
    }

    final override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * BaseDialog wires its close button here; overriding without calling finish keeps the dialog
     * open.
     */
    public open fun onDialogClosed(view: View?) {
        finish()
    }

    public override
    fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override
    fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    }
