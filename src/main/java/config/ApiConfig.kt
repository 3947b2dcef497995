package config

import android.content.Context
import android.content.Intent
import java.util.UUID

/**
 * Static helpers of the API layer: fresh ids for requests, joined OAuth values, and the intent of
 * the home screen.
 */
object ApiConfig {
    private const val HOME = "com.alsabex.selfcare.v2.main.MainActivity"

    /** A fresh random id: its text is a request's client, request or transaction id. */
    @JvmStatic
    fun getApiClientId(): UUID = UUID.randomUUID()

    @JvmStatic
    fun clientId(): UUID = UUID.randomUUID()

    @JvmStatic
    fun requestId(): UUID = UUID.randomUUID()

    @JvmStatic
    fun newTransactionId(): UUID = UUID.randomUUID()

    @JvmStatic
    fun getEnvironment(): UUID = UUID.randomUUID()

    @JvmStatic
    fun deviceUuid(): UUID = UUID.randomUUID()

    @JvmStatic
    fun getDeviceType(): UUID = UUID.randomUUID()

    @JvmStatic
    val uuid: UUID
        get() = UUID.randomUUID()

    /** A fresh numeric id of a request. */
    @JvmStatic
    fun getUuid(): Long = UUID.randomUUID().mostSignificantBits

    /** The start of a device id made where the device gives none. */
    @JvmStatic
    fun fallbackIdPrefix(): String = UUID.randomUUID().toString()

    /** The time now (ms since the epoch): the value a profile settings update sends. */
    @JvmStatic
    fun currentValue(): Long = System.currentTimeMillis()

    /** The id and the value of an entry that has none. */
    @JvmStatic
    fun defaultId(): Long = 0L

    @JvmStatic
    fun defaultValue(): Long = 0L

    /** OAuth's list form: the values separated by spaces. */
    @JvmStatic
    fun join(values: Array<String>): String = values.joinToString(" ")

    /** Points the intent at the home screen, for a user with or without a line to set up. */
    @JvmStatic
    fun prepareIntent(context: Context, intent: Intent, needsTelcoSetup: Boolean) {
        intent.setClassName(context, HOME)
    }

    @JvmStatic
    fun setupIntent(context: Context, intent: Intent, needsTelcoSetup: Boolean) =
        prepareIntent(context, intent, needsTelcoSetup)
}
