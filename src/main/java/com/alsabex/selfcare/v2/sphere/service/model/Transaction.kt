/*
 * Holds one card transaction parsed from JSON through Gson field names and passed between Android
 * components as a Parcelable. writeToParcel and TransactionCreator must stay in step: id, instant,
 * status name, type name, merchant, amount, then reference number, each read back in the order it
 * was written. Merchant and amount are written inline with no class marker, so each must read back
 * exactly what it wrote. Identity rests on the transaction id alone, and the exchange-rate text is
 * derived from the amount's two currencies each time it is read.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers

import datetime.TimeZoneUtils

import java.time.Instant
import java.time.ZonedDateTime

class Transaction(
        @SerializedName("id") val transactionId: String,
        @SerializedName("time") private val timeUtc: Instant,
        @SerializedName("status") val status: Status,
        @SerializedName("type") val type: Type,
        @SerializedName("merchant") val merchant: Merchant,
        @SerializedName("amount") val amount: Balance,
        @SerializedName(value = "ref_no", alternate = [("refNo")])
        val refNo: String,
) : Parcelable {

    /**
     * Recomputed from the stored UTC instant on every read; nothing is cached.
     */
    val zonedTime: ZonedDateTime get() = TimeZoneUtils.toZonedDateTime(null, timeUtc)

    /**
     * Empty unless the amount has a different display currency. The rate is the display value
     * divided by the card value at 16 significant digits; for example, a card value of 10 against
     * a display value of 13.5 gives 1.35, which is formatted and placed after "1 " and the card
     * currency code.
     */
    val exchangeRateText: String
        get() = if (amount.hasDifferentCurrency) {
            val formatter = CurrencyMappers.CodeSuffixCurrencyFormatter()
            val displaySym = formatter.apply(Currency(
                amount.displayCurrency.code,
                amount.displayCurrency.value.divide(amount.cardCurrency.value, java.math.MathContext.DECIMAL64),
                "",
            ))
            "1 ${amount.cardCurrency.code} = $displaySym"
        } else {
            ""
        }

    enum class Status(val key: String) {
        SUCCESS("success"),
        FAILED("failed"),
        REFUNDED("refunded"),
        PENDING("pending"),
    }

    enum class Type(val key: String) {
        CREDIT("credit"),
        DEBIT("debit"),
        REFUND("refund"),
        UNKNOWN("")
    }

    /**
     * Only transactionId decides equality, so two records with the same id but a different status
     * or amount compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Transaction) return false
        if (other.transactionId != this.transactionId) return false
        return true
    }

    /**
     * loadTime is a single value for the whole process, so within one run the hash depends only on
     * the id and stays consistent with equals; the same id may hash differently in another run.
     */
    override fun hashCode(): Int {
        var hash = 17
        hash = 31 * hash + transactionId.hashCode()
        hash = 31 * hash + loadTime.hashCode()
        return hash
    }

    override fun toString(): String {
        return "Transaction(" +
                "id=$transactionId, " +
                "timeUTC=$timeUtc, " +
                "status=$status, " +
                "type=$type, " +
                "merchant=$merchant, " +
                "amount=$amount, " +
                "refNo=$refNo" +
                ")"
    }

    companion object {
        @JvmField
        val loadTime: Instant = Instant.now()

        @JvmField
        val CREATOR: Parcelable.Creator<Transaction> = TransactionCreator()
    }

    class TransactionCreator : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            // Status and type are restored with valueOf on the enum constant name, not on key, so
            // an unknown name throws IllegalArgumentException and a null string fails at the !!.
            return Transaction(
                    transactionId = parcel.readString()!!,
                    timeUtc = parcel.readSerializable() as Instant,
                    status = Status.valueOf(parcel.readString()!!),
                    type = Type.valueOf(parcel.readString()!!),
                    merchant = Merchant.CREATOR.createFromParcel(parcel),
                    amount = Balance.CREATOR.createFromParcel(parcel),
                    refNo = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<out Transaction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(transactionId)
        out.writeSerializable(timeUtc)
        out.writeString(status.name)
        out.writeString(type.name)
        merchant.writeToParcel(out, flags)
        amount.writeToParcel(out, flags)
        out.writeString(refNo)
    }
}
