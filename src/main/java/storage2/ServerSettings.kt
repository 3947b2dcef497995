/*
 * Reads server-driven settings from the server_settings preferences, which are kept across logout,
 * and reports carrier network presence from the telephony service. Most visibility flags pass true
 * as the fallback. The WhatsApp flag goes through getBoolean2, which takes no fallback.
 */
package storage2

import android.content.Context
import android.telephony.TelephonyManager
import app.prefs.SharedPrefsStore
import com.alsabex.selfcare.AmApplication
import serverconfig.ServerSettingsStore

class ServerSettings(context: Context) : SharedPrefsStore(context, "server_settings", clearOnLogout = false),
    ServerSettingsStore {
    override fun hasCarrierNetwork(): Boolean {
        // Uses the application context from AmApplication, not the context passed to the
        // constructor.
        val telephony =
            AmApplication.AppAccessor.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return if (telephony.networkOperator == null || telephony.networkOperator != "") true else false
    }

    override fun isNetworkShown(): Boolean {
        return getBooleanOr("setting_network_shown", true)
    }

    override fun isWhatsappShown(): Boolean {
        return getBoolean2("setting_whatsapp_shown")
    }

    override fun isChatShown(): Boolean {
        return getBooleanOr("setting_chat_shown", true)
    }

    override fun isFaqShown(): Boolean {
        return getBooleanOr("setting_faq_shown", true)
    }

    override fun isEmailShown(): Boolean {
        return getBooleanOr("setting_email_shown", true)
    }

    /**
     * Returned as stored; no time format is checked here.
     */
    override fun getCustomerServiceEndTime(): String? {
        return getRawString("customer_service_end_time")
    }

    override fun getCustomerServiceStartTime(): String? {
        return getRawString("customer_service_start_time")
    }

    // Read by the help screen and stored by no settings reply: plain stored values, shown only
    // once a value is stored.
    fun isVoicemailEnabled(): Boolean {
        return getBooleanOr("setting_voicemail_shown", false)
    }

    /**
     * Raw stored string; any parsing of the config is left to the caller.
     */
    fun getReportDataConfig(): String? {
        return getRawString("setting_report_data_config")
    }

    override fun clearAll2() {

    }
}
