/*
 * Sends the lines of each rolling log file to a remote log endpoint as JSON POST requests.
 * readAndPostLogs lists the files from a RollingFileTree. For each file that exists,
 * post4096BlocksFromFile groups parsed lines into blocks limited by a 4096-character budget, sends
 * each block through doNetworkRequest and emits the Response. Every request wraps its block
 * together with shared device and user fields. Nothing happens when the sink is not a
 * RollingFileTree.
 */
package com.alsabex.selfcare.util.rollingfilelogger.networklogger

import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.config.AppConfig
import app.util.AppUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import logging.AppLogger.Tree
import app.logging.RollingFileTree
import network.tracedExecute
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import app.user.CredentialsPreferences
import java.io.File
import java.io.StringReader
import com.google.firebase.crashlytics.FirebaseCrashlytics

/*
 * Network log telemetry
 * */
class RollingLogShipper(
    private val logSink: Tree,
    private val userRepository: CredentialsPreferences,
    private val config: AppConfig
) {
    private val appVersion = "1.42.0-JP"
    private val manufacturer = Build.MANUFACTURER
    private val model = Build.MODEL
    private val sdkInt = Build.VERSION.SDK_INT
    private val osRelease = Build.VERSION.RELEASE

    /**
     * Built on first use, so the user id is read once, at the first request, and reused for every
     * later request of this instance.
     */
    private val commonFields by lazy {
        JsonObject().apply {
            addProperty("app_version", appVersion)
            addProperty("manufacturer", manufacturer)
            addProperty("model", model)
            addProperty("version", sdkInt)
            addProperty("version_release", osRelease)
            addProperty("userIdentifier", userRepository.userId)
        }
    }

    fun readAndPostLogs() {
        if (logSink is RollingFileTree) {
            // The chain runs on an io thread. flatMap does not delay errors, so a failure in any
            // file ends the whole stream, and the error callback logs it.
            Observable
                .fromIterable(logSink.getLogFileList())
                .subscribeOn(Schedulers.io())
                .map { File(it) }
                .filter(File::exists)
                .flatMap { file ->
                    Observable.create<Response> {
                        post4096BlocksFromFile(file, this, it)
                    }
                }.subscribe(
                    {
                        AppLogger.log(it.message + ", " + it.code)
                        // Each Response is closed here after its message and code have been
                        // logged.
                        it.close()
                    },
                    {
                        AppLogger.withTag("RollingLogShipper").logError(it)
                    }
                )
        }
    }

    private fun post4096BlocksFromFile(
        file: File,
        shipper: RollingLogShipper,
        emitter: ObservableEmitter<Response>
    ) {
        try {
            var blockJsonArray = JsonArray()
            var remainingBytes = 4 * 1024
            AppUtils.forEachLineOfFile(file) {
                // Each line holds one JSON log entry
                val logJsonObject = JsonParser.parseReader(StringReader(it)).asJsonObject
                // With 1000-character lines the budget falls to 3096, 2096, 1096 and 96 as four
                // entries are added. The fifth line drives it to -904, so the four are posted and
                // a new block starts with the fifth at 3096. A result of exactly zero also takes
                // the posting branch.
                remainingBytes -= it.length

                // Add to the current block while it stays under the size limit
                if (remainingBytes > 0) {
                    blockJsonArray.add(logJsonObject)
                } else {
                    // A first line longer than the limit finds the block empty, so nothing is
                    // posted. That line then starts a block alone with a negative budget and is
                    // posted when the next line arrives.
                    if (blockJsonArray.size() > 0) {
                        emitter.onNext(shipper.doNetworkRequest(blockJsonArray))
                    }
                    // Empty block and reset remaining bytes
                    blockJsonArray = JsonArray().apply {
                        add(logJsonObject)
                    }
                    remainingBytes = 4 * 1024 - it.length
                }
            }
            // The last block, under the size limit, is posted too.
            if (blockJsonArray.size() > 0) {
                emitter.onNext(shipper.doNetworkRequest(blockJsonArray))
            }
            emitter.onComplete()
        } catch (e: Exception) {
            // A parse or network error partway through a file stops that file's emissions, and
            // blocks posted before it stay sent.
            emitter.onError(e)
            e.message?.let { FirebaseCrashlytics.getInstance().log(it) }
        }
    }

    // Prepare and do request to remote server
    fun doNetworkRequest(blockJsonArray: JsonArray): Response {
        // The body is {"common": device and user fields, "log": the block's entries}.
        val json = JsonObject().apply {
            add("common", commonFields)
            add("log", blockJsonArray)
        }

        val client = OkHttpClient()
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toString().toRequestBody(JSON)
        val request: Request = Request.Builder()
            .url("https://log-api.newrelic.com/log/v1")
            .header("X-License-Key", config.newRelicXLicenseKey)
            .header("Content-Type", "application/json")
            .post(body)
            .build()
        return client.newCall(request).tracedExecute()
    }
}
