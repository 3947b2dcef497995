package device

import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.CreditCardType
import com.alsabex.api.model.account.EffectType
import com.alsabex.api.model.account.NotificationType
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.UnitType
import com.alsabex.api.model.account.UsageType
import com.alsabex.api.model.newsfeed.ArticleActionType
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the account API's JSON: text values that may be absent or JSON null, dates in the
 * server's UTC forms, and the names of the account enums. What can't be read gives the default or
 * null.
 */
object DateFormatter {

    /** The date forms the server sends, all in UTC. */
    private val SERVER_PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    /** The text under [key], or [fallback] when the key is absent or JSON null. */
    @JvmStatic fun optString(json: JSONObject?, key: String, fallback: String?): String? =
        if (json == null || !json.has(key) || json.isNull(key)) fallback else json.optString(key, fallback)

    @JvmStatic fun getString(json: JSONObject?, key: String, fallback: String?) = optString(json, key, fallback)
    @JvmStatic fun optStringOrDefault(json: JSONObject?, key: String, fallback: String?) = optString(json, key, fallback)

    @JvmStatic fun parseDateWithPattern(text: String?, pattern: String): Date? {
        if (text.isNullOrBlank()) return null
        return try {
            SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /** The date in the first of the server's forms that reads it; null for none. */
    @JvmStatic fun parseDate(text: String?): Date? = SERVER_PATTERNS.firstNotNullOfOrNull { parseDateWithPattern(text, it) }
    @JvmStatic fun parse(text: String?) = parseDate(text)
    @JvmStatic fun parse(text: String?, pattern: String) = parseDateWithPattern(text, pattern)

    /** [date] written with [pattern], in UTC when [utc] is set, else in the device's time zone. */
    @JvmStatic fun format(date: Date?, utc: Boolean, pattern: String): String {
        if (date == null) return ""
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        if (utc) format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }

    @JvmStatic fun formatDate(date: Date?, utc: Boolean, pattern: String) = format(date, utc, pattern)

    private inline fun <reified T : Enum<T>> byName(name: String?): T? =
        enumValues<T>().firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) }

    @JvmStatic fun parseUnitType(name: String?): UnitType? = byName<UnitType>(name)
    @JvmStatic fun getUnitType(name: String?) = parseUnitType(name)
    @JvmStatic fun parseAddonType(name: String?): AddonType? = byName<AddonType>(name)
    @JvmStatic fun parsePaymentType(name: String?): PaymentType? = byName<PaymentType>(name)
    @JvmStatic fun parseUsageType(name: String?): UsageType? = byName<UsageType>(name)
    @JvmStatic fun parseEffectType(name: String?): EffectType? = byName<EffectType>(name)

    /** The push's kind from its type name; null for a kind the app doesn't show. */
    @JvmStatic fun parseNotificationType(name: String?): NotificationType? = byName<NotificationType>(name)
    @JvmStatic fun toNotificationType(name: String?) = parseNotificationType(name)

    /** The card brand, read with spaces as underscores ("American Express"); NONE when unknown. */
    @JvmStatic fun parseCreditCardType(name: String?): CreditCardType =
        byName<CreditCardType>(name?.trim()?.replace(' ', '_')) ?: CreditCardType.NONE

    @JvmStatic fun getCreditCardType(name: String?) = parseCreditCardType(name)

    @JvmStatic fun actionToString(action: ArticleActionType) = action.name
}
