/*
 * Downloads an eSIM profile through EuiccManager and reports the outcome to an ESimCallback.
 * downloadEsim gives the system a pending intent that broadcasts ACTION_DOWNLOAD to
 * downloadReceiver. That receiver reports success or failure, or launches the resolution step,
 * whose pending intent broadcasts ACTION_RESOLVE_START to resolutionReceiver. registerReceivers
 * must run before a download so the results arrive. downloadInProgress blocks overlapping
 * downloads until an outcome clears it.
 */
package app.esim

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.os.Build
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager
import theme.ThemeResources
import logging.AppLogger

class ESimManagerImpl(
    private val activity: Activity,
    private val callback: ESimManager.ESimCallback
) : ESimManager {

    private var euiccManager: EuiccManager? = null
    private var downloadInProgress = false
    /**
     * From API 31 a pending intent must declare its mutability; mutable lets the system add the
     * result extras that the receivers read.
     */
    private val pendingIntentFlags = if (Build.VERSION.SDK_INT < 31) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

    init {
        // EuiccManager exists from API 28; below that the field stays null and eSIM reports as
        // disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            euiccManager = activity.getSystemService(Context.EUICC_SERVICE) as EuiccManager
        }
    }

    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val resultCode = getResultCode()
            AppLogger.tag("ESimManager").verbose("eSimBroadcastReceiver: $resultCode")
            if (intent == null || ACTION_DOWNLOAD != intent.action) {
                return
            }

            // OK and resolvable-error results are handled here; any other result is a failure.
            when (resultCode) {
                EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
                    callback.onSuccess()
                    downloadInProgress = false
                }

                // The system needs a user-facing step. The original result intent and a pending
                // intent for ACTION_RESOLVE_START go to startResolutionActivity, and
                // downloadInProgress stays true until resolutionReceiver runs.
                EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
                    val resolutionIntent =
                        PendingIntent.getBroadcast(
                            context,
                            0,
                            Intent(ACTION_RESOLVE_START).setPackage(context.packageName),
                            pendingIntentFlags
                        )

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            euiccManager?.let {
                                it.startResolutionActivity(
                                    activity,
                                    0,
                                    intent,
                                    resolutionIntent
                                )
                            }
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        // Clears the flag so a new download can start, and reports the failure.
                        downloadInProgress = false
                        AppLogger.warn(e)
                        callback.onFailure()
                    }
                }

                else -> {
                    callback.onFailure()
                    downloadInProgress = false
                }
            }
        }
    }

    /**
     * Receives the broadcast sent when the resolution step ends and reports the final result of a
     * resolvable download.
     */
    private val resolutionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val resultCode = getResultCode()
            AppLogger.tag("ESimManager").verbose("resolutionReceiver $resultCode")
            if (intent == null || ACTION_RESOLVE_START != intent.action) {
                return
            }

            // Missing extras read as 0. These codes are only logged; the outcome depends only on
            // the result code.
            val errorCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_ERROR_CODE,0)
            val operationCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_OPERATION_CODE, 0)
            val detailedCode =  intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)
            val subjectCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_SUBJECT_CODE, 0)
            val reasonCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE, 0)

            AppLogger.tag("ESimManager").info("Result Code: $resultCode Error Code: $errorCode")
            AppLogger.tag("ESimManager").info("Operation Code: $operationCode Detailed Code: $detailedCode")
            AppLogger.tag("ESimManager").info("Subject Code: $subjectCode Reason Code: $reasonCode")

            if (getResultCode() == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) {
                callback.onSuccess()
            } else {
                callback.onFailure()
            }

            downloadInProgress = false
        }

    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so this
     * must follow registerReceivers.
     */
    override fun unregisterReceivers() {
        AppLogger.tag("ESimManager").verbose("unRegisterReceivers")
        activity.unregisterReceiver(downloadReceiver)
        activity.unregisterReceiver(resolutionReceiver)
    }

    override fun getFeatures(): Map<String, String> {
        if(isEsimEnabled()) {
            return mapOf("use_esim_api" to "1")
        }
        return mapOf()
    }

    override fun registerReceivers() {
        AppLogger.tag("ESimManager").verbose("registerReceivers")
        // Both receivers get BROADCAST_SENDER_PERMISSION and RECEIVER_EXPORTED; the filter actions
        // must match the intents built for the pending intents.
        ThemeResources.registerReceiver(activity, downloadReceiver, IntentFilter(ACTION_DOWNLOAD), BROADCAST_SENDER_PERMISSION, Context.RECEIVER_EXPORTED)
        ThemeResources.registerReceiver(activity, resolutionReceiver, IntentFilter(ACTION_RESOLVE_START), BROADCAST_SENDER_PERMISSION, Context.RECEIVER_EXPORTED)
    }

    override fun isEsimEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            false
        } else euiccManager?.isEnabled ?: false
    }

    override fun downloadEsim(activationCode: String) {

        AppLogger.tag("ESimManager").verbose("downloadESim")
        // A second call while a download or resolution is pending returns without any callback.
        if (downloadInProgress) return

        if (!isEsimEnabled()) {
            callback.onFailure()
            return
        }

        // These checks cannot fail once isEsimEnabled is true; they give an API-level guard and a
        // non-null local copy of the mutable field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }

        val finalEuiccManager = euiccManager;
        if(finalEuiccManager== null) return
        // Fires before the request is made, so callers learn of the attempt before any result
        // broadcast can arrive.
        callback.onStarted()

        val downloadableSubscription =
            DownloadableSubscription.forActivationCode(activationCode)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every download and
        // updates it in place.
        val downloadIntent = PendingIntent.getBroadcast(
            activity,
            0,
            Intent(ACTION_DOWNLOAD).setPackage(activity.packageName),
            pendingIntentFlags
        )

        // Set before the call so the result broadcast always finds it true.
        downloadInProgress = true
        // The true argument asks the system to switch to the new subscription after the download.
        finalEuiccManager.downloadSubscription(downloadableSubscription, true, downloadIntent)
    }

    companion object {
        /**
         * Action strings shared by the pending intents and the receivers' intent filters; changing
         * only one side stops results from being delivered.
         */
        const val ACTION_DOWNLOAD: String = "download_subscription"
        const val ACTION_RESOLVE_START: String = "resolution_start"

        /** Permission that senders of the eSIM broadcasts must hold  */
        const val BROADCAST_SENDER_PERMISSION: String = "com.kddi.kdla.jp.lpa.permission.BROADCAST"
    }
}
