/*
 * Holds a Sphere user's travel passport as Gson reads it: a status, day counts and up to three
 * optional tabs. Each tab is a PassportComponent subclass with a fixed type and its own active
 * flag. tabs collects whichever of insurance, roaming and atm are present and skips the nulls, so
 * a passport with only roaming yields a one-element list. create builds a bare passport for a
 * known status.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName
import java.time.Instant

/**
 * The travel passport of a Sphere user: its status, the days left to activate or to use it, and
 * its tabs (insurance, roaming, ATM).
 */
class Passport(
    @SerializedName("id") val passportId: String? = null,
    @SerializedName("status") val status: Status = Status.UNKNOWN,
    @SerializedName("expiry_date") val expiryDate: Instant? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("remaining_days") val remainingDays: Int = 0,
    @SerializedName("activation_days_left") val activationDaysLeft: Int = 0,
    @SerializedName("meta") val meta: Meta? = null,
    @SerializedName("insurance") val insurance: InsuranceComponent? = null,
    @SerializedName("roaming") val roaming: RoamComponent? = null,
    @SerializedName("atm") val atm: AtmComponent? = null,
) {
    /** The tabs that the passport holds, in the order the dashboard shows them. */
    val tabs: List<PassportComponent> get() = listOfNotNull(insurance, roaming, atm)
    /**
     * Returns the same list as tabs, rebuilt on each read; neither property caches it.
     */
    val components: List<PassportComponent> get() = tabs

    class Meta(@SerializedName("text") val text: String?)

    class Content(@SerializedName("title") val title: String?, @SerializedName("value") val value: String)

    class InsuranceComponent(
        @SerializedName("active") private val active: Boolean,
        @SerializedName("content") val content: Content,
        @SerializedName("policy_details") val policyDetails: Content,
    ) : PassportComponent() {
        override val type get() = ComponentType.INSURANCE
        override fun isActive() = active
    }

    /**
     * Roaming keeps used and limit as doubles, while AtmComponent counts used and total as whole
     * numbers; callers read both through the accessor functions, since the fields are private.
     */
    class RoamComponent(
        @SerializedName("active") private val active: Boolean,
        @SerializedName("countries") val countries: String?,
        @SerializedName("used") private val used: Double,
        @SerializedName("limit") private val limit: Double,
        @SerializedName("label") private val label: String?,
    ) : PassportComponent() {
        override val type get() = ComponentType.ROAMING
        override fun isActive() = active
        fun used() = used
        fun limit() = limit
        fun label() = label
    }

    class AtmComponent(
        @SerializedName("active") private val active: Boolean,
        @SerializedName("used") private val used: Int,
        @SerializedName("total") private val total: Int,
    ) : PassportComponent() {
        override val type get() = ComponentType.ATM
        override fun isActive() = active
        fun used() = used
        fun total() = total
    }

    /**
     * UNKNOWN is the status the constructor falls back to when none is passed.
     */
    enum class Status(val key: String) {
        ACTIVE("active"),
        INACTIVE("inactive"),
        EXPIRED("expired"),
        TERMINATED("terminated"),
        ACTIVATING("activating"),
        PENDING("pending"),
        UNKNOWN("unknown"),
    }

    /**
     * Every other field stays at its default: no id, no dates, zero days, no meta and no tabs, so
     * tabs is empty.
     */
    companion object {
        /** A passport of the given status and nothing else. */
        fun create(status: Status) = Passport(status = status)
    }
}
