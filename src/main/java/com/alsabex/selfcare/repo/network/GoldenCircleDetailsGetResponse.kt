/*
 * Models the Gson-filled body of a premium membership details reply, with nested types for the
 * affected addons and for the base plan bonus, split into calls, data and sms amounts that each
 * pair a Long value with a unit string. Every class is Serializable and overrides equals, hashCode
 * and toString over all of its declared fields, so instances compare field by field rather than by
 * identity. addonDetails is kept as a raw JsonElement and only turned into a GeneralAddonModel
 * when generalAddonModel is read; that computed property takes no part in equals or hashCode.
 */
package com.alsabex.selfcare.repo.network

import account.json.AccountParser
import com.alsabex.api.model.account.GeneralAddonModel
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.io.Serializable

class GoldenCircleDetailsGetResponse : Serializable {

    @SerializedName("premiumMembershipAddonId")
    private val premiumMembershipAddonId: String? = null

    @SerializedName("description")
    private val description: String? = null

    @SerializedName("affectedAddonDetails")
    val affectedAddonDetails: List<AffectedAddon>? = null

    /**
     * The element type is Any, so Gson fills each element in its generic form (map, list, string,
     * number or boolean), and equality of perks rests on those values' own equals.
     */
    @SerializedName("perks")
    private val perks: List<Any>? = null

    @SerializedName("basePlanBonus")
    private val basePlanBonus: BasePlanBonus? = null

    @SerializedName("expiry")
    private val expiry: String? = null

    /**
     * JsonElement equality compares tree content, so two responses with the same addonDetails
     * structure match in equals even when they are different objects.
     */
    @SerializedName("addonDetails")
    val addonDetails: JsonElement? = null

    /**
     * Parsed again on every read by printing addonDetails and re-reading that text as a
     * JSONObject. Null when the response leaves addonDetails out or sends it as null.
     */
    val generalAddonModel: GeneralAddonModel?
        get() = addonDetails?.takeUnless { it.isJsonNull }?.let { AccountParser.parseGeneralAddon(JSONObject(it.toString()), false) }

    /**
     * Compares all seven fields in declaration order and stops at the first that differs; the is
     * check above means that is never null where !! is applied.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoldenCircleDetailsGetResponse) return false

        val that = other as GoldenCircleDetailsGetResponse?

        if (if (this.premiumMembershipAddonId != null)
                this.premiumMembershipAddonId != that!!.premiumMembershipAddonId
            else
                that!!.premiumMembershipAddonId != null
        ) return false
        // Both branches of the first check apply !! to that, so from here Kotlin treats that as
        // non-null and the later checks need no !!.
        if (if (this.description != null)
                this.description != that.description
            else
                that.description != null
        ) return false
        if (if (this.affectedAddonDetails != null)
                this.affectedAddonDetails != that.affectedAddonDetails
            else
                that.affectedAddonDetails != null
        ) return false
        if (if (this.perks != null)
                this.perks != that.perks
            else
                that.perks != null
        ) return false
        if (if (this.basePlanBonus != null)
                this.basePlanBonus != that.basePlanBonus
            else
                that.basePlanBonus != null
        ) return false
        if (if (this.expiry != null)
                this.expiry != that.expiry
            else
                that.expiry != null
        ) return false
        // The last field decides the result directly: true only when addonDetails matches as well,
        // or both are null.
        return if (this.addonDetails != null)
            this.addonDetails == that.addonDetails
        else
            that.addonDetails == null
    }

    /**
     * Uses the same seven fields as equals so equal objects hash alike; it starts from the first
     * field's hash, not a constant, and each later field multiplies the running value by 31 and
     * adds its own hash, or 0 when null, so an instance with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = if (this.premiumMembershipAddonId != null) this.premiumMembershipAddonId!!.hashCode() else 0
        result = 31 * result + if (this.description != null) this.description!!.hashCode() else 0
        result = 31 * result + if (this.affectedAddonDetails != null) this.affectedAddonDetails!!.hashCode() else 0
        result = 31 * result + if (this.perks != null) this.perks!!.hashCode() else 0
        result = 31 * result + if (this.basePlanBonus != null) this.basePlanBonus!!.hashCode() else 0
        result = 31 * result + if (this.expiry != null) this.expiry!!.hashCode() else 0
        result = 31 * result + if (this.addonDetails != null) this.addonDetails!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return ("GoldenCircleDetailsGetResponse(" +
                "premiumMembershipAddonId=" + premiumMembershipAddonId +
                ", description=" + description +
                ", affectedAddonDetails=" + affectedAddonDetails +
                ", perks=" + perks +
                ", basePlanBonus=" + basePlanBonus +
                ", expiry=" + expiry +
                ", addonDetails=" + addonDetails +
                ")")
    }

    /**
     * One entry of affectedAddonDetails; its id comes from the snake_case key addon_id, while the
     * outer class reads camelCase keys.
     */
    class AffectedAddon : Serializable {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("description")
        private val description: String? = null

        @SerializedName("deeplink")
        val deeplink: String? = null

        @SerializedName("addon_id")
        private val addonId: String? = null

        /**
         * Chains the four field checks as one if/else-if expression: any mismatch yields false,
         * and the final branch negates the addonId mismatch test so that a matching addonId yields
         * true.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AffectedAddon) return false

            val that = other as AffectedAddon?

            return if (if (this.title != null) this.title != that!!.title else that!!.title != null)
                false
            else if (if (this.description != null) this.description != that.description else that.description != null)
                false
            else if (if (this.deeplink != null) this.deeplink != that.deeplink else that.deeplink != null)
                false
            else
                !if (this.addonId != null)
                    this.addonId != that.addonId
                else
                    that.addonId != null
        }

        /**
         * The same 31-multiplier fold as the outer hashCode, over title, description, deeplink and
         * addonId in the order equals checks them.
         */
        override fun hashCode(): Int {
            var result = if (this.title != null) this.title!!.hashCode() else 0
            result = 31 * result + if (this.description != null) this.description!!.hashCode() else 0
            result = 31 * result + if (this.deeplink != null) this.deeplink!!.hashCode() else 0
            result = 31 * result + if (this.addonId != null) this.addonId!!.hashCode() else 0
            return result
        }

        /**
         * Prints the private description and addonId as well, so a logged entry shows all four
         * fields.
         */
        override fun toString(): String {
            return ("AffectedAddon(" +
                    "title=" + title +
                    ", description=" + description +
                    ", deeplink=" + deeplink +
                    ", addonId=" + addonId +
                    ")")
        }
    }

    /**
     * Groups the bonus amounts for calls, data and sms; each nested type pairs a Long value with a
     * unit string, and neither is converted or validated here.
     */
    class BasePlanBonus : Serializable {
        @SerializedName("calls")
        private val calls: Calls? = null

        @SerializedName("data")
        private val data: Data? = null

        @SerializedName("sms")
        private val sms: Sms? = null

        /**
         * Checks data first, then calls, then sms, unlike the declaration order; the order only
         * changes which field is tested first, not the outcome.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BasePlanBonus) return false

            val that = other as BasePlanBonus?

            return if (if (this.data != null) this.data != that!!.data else that!!.data != null)
                false
            else if (if (this.calls != null) this.calls != that.calls else that.calls != null)
                false
            else
                !if (this.sms != null)
                    this.sms != that.sms
                else
                    that.sms != null
        }

        /**
         * Follows the order of equals, not the declaration order; e.g. with calls and sms null and
         * data hashing to h, the result is 31*(31*h+0)+0 = 961h.
         */
        override fun hashCode(): Int {
            var result = if (this.data != null) this.data!!.hashCode() else 0
            result = 31 * result + if (this.calls != null) this.calls!!.hashCode() else 0
            result = 31 * result + if (this.sms != null) this.sms!!.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return ("BasePlanBonus(" +
                    "data=" + data +
                    ", calls=" + calls +
                    ", sms=" + sms +
                    ")")
        }

        /**
         * A missing value stays null, and equals treats null as different from 0 even though both
         * add 0 to hashCode.
         */
        class Data : Serializable {
            @SerializedName("value")
            private val value: Long? = null

            @SerializedName("unit")
            private val unit: String? = null

            /**
             * Equal when value and unit both match, null matching null; Kotlin != on Long?
             * compares the boxed values by equals, not by reference.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Data) return false

                val data = other as Data?

                return if (if (this.value != null) this.value != data!!.value else data!!.value != null)
                    false
                else
                    !if (this.unit != null)
                        this.unit != data.unit
                    else
                        data.unit != null
            }

            /**
             * E.g. value 5 and unit null give 31*5L.hashCode()+0 = 31*5 = 155.
             */
            override fun hashCode(): Int {
                var result = if (this.value != null) this.value!!.hashCode() else 0
                result = 31 * result + if (this.unit != null) this.unit!!.hashCode() else 0
                return result
            }

            override fun toString(): String {
                return ("Data(" +
                        "value=" + value +
                        ", unit=" + unit +
                        ")")
            }
        }

        /**
         * Same shape and rules as Data, but the is check in equals means a Calls never equals a
         * Data holding the same value and unit.
         */
        class Calls : Serializable {
            @SerializedName("value")
            private val value: Long? = null

            @SerializedName("unit")
            private val unit: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Calls) return false

                val calls = other as Calls?

                return if (if (this.value != null) this.value != calls!!.value else calls!!.value != null)
                    false
                else
                    !if (this.unit != null)
                        this.unit != calls.unit
                    else
                        calls.unit != null
            }

            /**
             * Same formula as Data, so a Calls and a Data with equal fields share a hash although
             * equals keeps them apart.
             */
            override fun hashCode(): Int {
                var result = if (this.value != null) this.value!!.hashCode() else 0
                result = 31 * result + if (this.unit != null) this.unit!!.hashCode() else 0
                return result
            }

            override fun toString(): String {
                return ("Calls(" +
                        "value=" + value +
                        ", unit=" + unit +
                        ")")
            }
        }

        /**
         * A third copy of the value-and-unit shape; its is check keeps it unequal to Data and
         * Calls.
         */
        class Sms : Serializable {
            @SerializedName("value")
            private val value: Long? = null

            @SerializedName("unit")
            private val unit: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Sms) return false

                val sms = other as Sms?

                return if (if (this.value != null) this.value != sms!!.value else sms!!.value != null)
                    false
                else
                    !if (this.unit != null) this.unit != sms.unit else sms.unit != null
            }

            /**
             * E.g. value 100 with unit null hashes to 31*100+0 = 3100.
             */
            override fun hashCode(): Int {
                var result = if (this.value != null) this.value!!.hashCode() else 0
                result = 31 * result + if (this.unit != null) this.unit!!.hashCode() else 0
                return result
            }

            override fun toString(): String {
                return ("Sms(" +
                        "value=" + value +
                        ", unit=" + unit +
                        ")")
            }
        }
    }
}
