/*
 * Gson model of user preferences with hand-written equals, hashCode and toString over five fields.
 * Only securityCode and code are readable from outside; the other four are private and never
 * assigned in this class, so callers see them only through equality and toString.
 */
package app.sphere

import com.alsabex.api.gson.Exclude
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.google.gson.annotations.SerializedName

class Preference2(
    @SerializedName("security_code")
    val securityCode: String? = null
) {
    @SerializedName("push_notification_enabled")
    private val pushNotificationEnabled: Boolean? = null

    @SerializedName("security_method")
    private val securityMethod: String? = null

    /**
     * code is left out of equals, hashCode and toString, so two instances that differ only in code
     * compare equal.
     */
    @Exclude
    var code: String? = null

    @SerializedName("base_country")
    private val baseCountry: Country? = null

    @SerializedName("destination_country")
    private var destinationCountry: Country? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Preference2) return false

        if (pushNotificationEnabled != other.pushNotificationEnabled) return false
        if (securityMethod != other.securityMethod) return false
        if (securityCode != other.securityCode) return false
        if (baseCountry != other.baseCountry) return false
        if (destinationCountry != other.destinationCountry) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode extension yields 0 for null, so an instance with all five
        // fields null hashes to 0 through each 31-multiply step.
        var result = pushNotificationEnabled.hashCode()
        result = 31 * result + securityMethod.hashCode()
        result = 31 * result + securityCode.hashCode()
        result = 31 * result + baseCountry.hashCode()
        result = 31 * result + destinationCountry.hashCode()
        return result
    }

    override fun toString(): String {
        return "Preference(isPushEnabled=$pushNotificationEnabled, securityMethod=$securityMethod, securityCode=$securityCode, baseCountry=$baseCountry, destinationCountry=$destinationCountry)"
    }


}
