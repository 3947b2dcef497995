package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * An amount of money: its ISO currency code, the amount, the symbol to show, and an alternate
 * text shown beside it. The amount is written with the currency's own number of decimals.
 */
data class Currency @JvmOverloads constructor(
    @SerializedName("currency") val currency: String?,
    @SerializedName("data") val data: BigDecimal?,
    @SerializedName("currency_symbol") val currencySymbol: String?,
    @SerializedName("alternate") val alternate: String? = null
) : Parcelable {

    val code get() = currency
    val amount get() = data
    val value: BigDecimal get() = data ?: BigDecimal.ZERO
    val symbol get() = currencySymbol

    /** A currency with a code and an amount. */
    val isValid get() = !currency.isNullOrBlank() && data != null

    fun value() = value

    /** The amount with grouping and the currency's decimals, e.g. 1234.5 SGD gives "1,234.50". */
    fun formatAmount(): String = NumberFormat.getNumberInstance(Locale.US).apply {
        val digits = try { java.util.Currency.getInstance(this@Currency.currency).defaultFractionDigits } catch (e: Exception) { 2 }
        minimumFractionDigits = digits.coerceAtLeast(0)
        maximumFractionDigits = digits.coerceAtLeast(0)
    }.format(value)

    /** The amount, after the symbol when [withSymbol] is set. */
    fun format(withSymbol: Boolean): String = if (withSymbol) "${symbol ?: ""}${formatAmount()}" else formatAmount()

    /** The amount without its decimals (rounded), with the symbol in front when asked; null without an amount. */
    fun getTextWithNoDecimal(withSymbol: Boolean): String? = data?.let {
        (if (withSymbol) symbol ?: "" else "") + NumberFormat.getIntegerInstance(Locale.US).format(it)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currency)
        dest.writeString(data?.toPlainString())
        dest.writeString(currencySymbol)
        dest.writeString(alternate)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Currency> {
            override fun createFromParcel(p: Parcel) =
                Currency(p.readString(), p.readString()?.let { BigDecimal(it) }, p.readString(), p.readString())

            override fun newArray(size: Int) = arrayOfNulls<Currency>(size)
        }
    }
}
