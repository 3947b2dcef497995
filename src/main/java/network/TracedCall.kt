package network

import app.net.CallTracer
import okhttp3.Call
import okhttp3.Response

/** Executes the call through the app's network monitoring, which logs it as a network event. */
fun Call.tracedExecute(): Response = CallTracer.execute(this)
