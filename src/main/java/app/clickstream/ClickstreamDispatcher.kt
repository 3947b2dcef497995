/*
 * Stores analytics events in a file-backed queue and posts them in batches to a clickstream
 * endpoint. sendAnalytics only wraps each event and posts it to a dedicated handler thread. On
 * that thread, DispatchHandler adds the event to the queue, first calling flushQueue once five or
 * more entries are stored. flushQueue sends every stored entry in one request and removes entries
 * only after a successful response. Changes to the queue file are guarded by the dispatcher's
 * monitor.
 */
package app.clickstream

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.clickstreamapi.ClickstreamApiClient
import app.httpcall.CallExecutor
import logging.AppLogger
import app.network3.ResponseInterceptor
import app.session2.SessionDelegate
import app.telemetry.AppDetails
import app.telemetry.ClickstreamInfo
import app.telemetry.ClickstreamValue
import app.telemetry.DeviceDetails
import app.telemetry.InstrumentationPayload
import app.telemetry.InstrumentationRecord
import app.telemetry.UserDetails
import app.viewmodel2.AnalyticsListener
import com.alsabex.instrumentation.EventQueueFile
import com.alsabex.instrumentation.FileEventQueue
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kddi.kdla.jp.R
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

class  ClickstreamDispatcher(
    private val context: Application,
    private val userProfile: SessionDelegate,
    responseInterceptor: ResponseInterceptor,
    interceptor: HttpLoggingInterceptor,
    private val isStaging: Boolean,
    country: String,
    baseUrl: String
) : AnalyticsListener {


    private val gson: Gson
    private val queue: FileEventQueue<ClickstreamInfo>
    private val apiClient: ClickstreamApiClient
    private val handler: Handler

    override fun sendAnalytics(event: Analytics) {
        // Does no disk or network work on the caller's thread; "name" and "properties" become the
        // event's body in the payload.
        handler.sendMessage(handler.obtainMessage(DispatchHandler.WHAT_ENQUEUE, ClickstreamInfo(event = mapOf("name" to event.eventName, "properties" to event.data))))
    }

    fun flushQueue() {
        // Nothing is sent when the queue is empty or no network is connected; the entries stay
        // stored for a later flush.
        if (queue.queueFile.size != 0) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo()!!.isConnected()) {
                val event = if (isStaging) "staging" else "production"
                val values: List<ClickstreamInfo> =
                    queue.peek(queue.queueFile.size)
                val device = DeviceDetails(deviceID = userProfile.deviceId)
                val user = UserDetails(sessionId = userProfile.sessionId, userId = userProfile.userId)
                val app = AppDetails(
                    appCountry = userProfile.countryCode,
                    appEnv = event
                )
                val clickstreamData = ClickstreamValue(
                    device,
                    user,
                    app,
                    ArrayList<ClickstreamInfo>(values.filter { it.event != null })
                )
                val payload = InstrumentationPayload(listOf(InstrumentationRecord(clickstreamData)))
                AppLogger.tag("ClickstreamV2").debug("Instrument %s", gson.toJson(payload))
                var syncResponse: Response?
                try {
                    // Any exception while building or running the call is logged and treated like
                    // a failed response, so the queue is left untouched for a retry.
                    val body = RequestBody.create(apiClient.mediaType, gson.toJson(payload))
                    val request = apiClient.requestBuilder.post(body).build()
                    syncResponse = CallExecutor.execute(apiClient.httpClient.newCall(request))
                } catch (e: Exception) {
                    AppLogger.tag("ClickstreamV2").warn(e)
                    syncResponse = null
                }
                if (syncResponse != null && syncResponse.isSuccessful) {
                    // Shares the lock with the drop and the add in DispatchHandler, so removing the
                    // sent events and changing the file do not interleave when flushQueue runs off
                    // the handler thread.
                    synchronized(this) {
                        // Removes values.size entries, including filtered-out ones; for example, 7
                        // peeked with 1 unreadable sends 6 events and removes 7.
                        queue.queueFile.remove(values.size)
                        AppLogger.tag("ClickstreamV2").verbose("Queue cleared")
                    }
                }
                syncResponse?.close()
            }
        }
    }

    /**
     * Runs on the ClickstreamV2Dispatcher thread, so enqueues, drops and automatic flushes are
     * handled one message at a time, in posting order.
     */
    class DispatchHandler(looper: Looper, private val core: ClickstreamDispatcher) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            var info: ClickstreamInfo?
            when (msg.what) {
                WHAT_ENQUEUE -> {
                    info = msg.obj as? ClickstreamInfo
                    if (info != null) {
                        // The flush runs synchronously here before the new entry is added. With 5
                        // stored and the network up, those 5 are sent, and the new entry becomes
                        // the only one.
                        if (this.core.queue.queueFile.size >= 5) {
                            this.core.flushQueue()
                        }
                        // Drop one stored event once the queue is full
                        if (this.core.queue.queueFile.size == 1000) {
                            synchronized(this.core) {
                                this.core.queue.queueFile.remove(1)
                            }
                        }
                        synchronized(this.core) {
                            this.core.queue.add(info)
                        }
                        AppLogger.tag("ClickstreamV2")
                            .debug("Enqueue %s", this.core.gson.toJson(info))
                    }
                }
                WHAT_FLUSH -> this.core.flushQueue()
                else -> AppLogger.tag("ClickstreamV2").error(
                    AssertionError(
                        "Unknown dispatcher message: ${msg.what}"
                    )
                )
            }
        }

        companion object {
            const val WHAT_ENQUEUE = 0
            const val WHAT_FLUSH = 1
        }
    }

    init {
        val gsonBuilder = GsonBuilder()
        // Nulls are written as JSON null, so the payload and log output keep every field.
        gsonBuilder.serializeNulls()
        this.gson = gsonBuilder.create()
        val c = ClickstreamInfoConverter()
        val folder = File(context.getFilesDir(), context.getString(R.string.ci_instrument_folder))
        if (!folder.exists()) {
            folder.mkdir()
        }
        val file = File(folder, context.getString(R.string.ci_instrument_file_v2))
        this.queue = FileEventQueue(
            EventQueueFile.Builder(file).build(),
            c
        )
        this.apiClient = ClickstreamApiClient(country, baseUrl, responseInterceptor, interceptor)
        val handlerThread = HandlerThread(
            "ClickstreamV2Dispatcher",
            10
        )
        handlerThread.start()
        // The handler is created last, after the queue and client it uses exist.
        this.handler = DispatchHandler(handlerThread.getLooper(), this)
    }

}
