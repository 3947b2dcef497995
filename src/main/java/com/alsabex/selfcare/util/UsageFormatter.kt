/*
 * Turns raw usage amounts, prices and payment types into display strings, reading labels from the
 * application's string resources. formatUsage picks whether to show a unit and delegates to
 * formatUsageWithUnit, which branches on the unit type. That function hands kilobyte amounts to
 * formatDataSize and uses formatDecimal for fixed decimal places. buildPaymentInfo composes a
 * payment notice, optionally naming the card's last four characters from UserPreferences. The
 * UsageFormatter object at the end re-exposes the same functions as static methods.
 */
package com.alsabex.selfcare.util

import android.text.TextUtils
import app.user.UserPreferences
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.UnitType
import com.alsabex.selfcare.AmApplication
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent.get
import java.text.DecimalFormat

/**
 * The input is in kilobytes and is divided by 1024 first. Zero gives "0" and keeps the gigabyte
 * label set at the start. Results of 1000 or more are divided again with one decimal, so 2,048,000
 * becomes 2000, then 1.953, printed as "2.0" GB. Smaller results are rounded half up to whole
 * megabytes, so 512,000 becomes "500" MB.
 */
fun formatDataSize(amount: Double, isIncludePrefix: Boolean): String {
    var result: String
    var prefix = getResourceString(R.string.data_unit_gegabyte)
    var amount = amount / 1024
    if (amount == 0.0) {
        result = "0"
    } else if (amount >= 1000) {
        prefix = getResourceString(R.string.data_unit_gegabyte)
        result = formatDecimal(amount / 1024, 1)
    } else {
        prefix = getResourceString(R.string.data_unit_megabyte)
        result = ((amount + 0.5).toInt()).toString()
    }
    return if (isIncludePrefix) result + " " + prefix else result
}

fun buildPaymentInfo(paymentType: PaymentType?, isTarif: Boolean,
                     isBuildingCredit: Boolean, isIncludeCreditCardNumber: Boolean): String {
    val sb = StringBuilder()

    if (paymentType == null) {
        return sb.toString()
    }
    var cardNumber: String? = ""
    if (isIncludeCreditCardNumber) {
        val userPrefs = get<UserPreferences>(UserPreferences::class.java)
        val cardNumberFull = userPrefs.cardPrefix
        cardNumber = cardNumberFull
        if (!TextUtils.isEmpty(cardNumber)) {
            // A card value shorter than four characters is kept whole and unformatted, yet it is
            // still used below because it is not empty.
            if (cardNumber!!.length >= 4) {
                cardNumber = cardNumber.substring(cardNumber.length - 4, cardNumber.length)
                cardNumber = AmApplication.getContext().getString(R.string.profile_credit_card_prefix_short,
                cardNumber)
            }
        }
    }
    val context = AmApplication.getContext()
    // isBuildingCredit forces the immediate-payment text whatever the payment type is.
    if (paymentType == PaymentType.immediate || isBuildingCredit) {
        var paymentImmediateInfo = getResourceString(R.string.payment_immediate_info)
        if (!TextUtils.isEmpty(cardNumber)) {
            paymentImmediateInfo = context.resources.getString(R.string.payment_cc_immediate_info, cardNumber)
        }
        sb.append(paymentImmediateInfo)
    } else if (paymentType == PaymentType.immediate_prorated) {
        var paymentImmediateProInfo = getResourceString(R.string.payment_immediate_pro_info)
        if (!TextUtils.isEmpty(cardNumber)) {
            paymentImmediateProInfo = context.resources.getString(R.string.payment_cc_immediate_pro_info, cardNumber)
        }
        sb.append(paymentImmediateProInfo)
    } else if (paymentType == PaymentType.postponed) {
        sb.append(getResourceString(R.string.payment_postpond_info))
    } else if (paymentType == PaymentType.postponed_prorated) {
        sb.append(getResourceString(R.string.payment_postpond_pro_info))
    }
    // The "* " marker is added even when no branch matched, but a null payment type has already
    // returned "".
    if (isTarif) {
        sb.insert(0, "* ")
    }
    return sb.toString()
}


fun getResourceString(i: Int): String {
    return AmApplication.getContext().resources.getString(i)
}
fun formatPrice(priceModel: PriceModel?): String {
    val price: String
    if (priceModel != null) {
        // Two fixed decimals after the prefix and a space, so 12.5 with prefix P becomes "P
        // 12.50"; a null model gives the not-available text.
        val amountFormated = formatDecimal(priceModel.value, 2)
        price = priceModel.prefix + " " + amountFormated
    } else {
        price = getResourceString(R.string.not_available)
    }
    return price
}

fun formatSignedPrice(priceModel: PriceModel?, isReversing: Boolean): String {
    val price: String
    if (priceModel != null) {
        val value = priceModel.value
        // The absolute value is grouped with no decimals and the sign is added by hand. With -1500
        // and prefix P, reversing gives "-P 1,500", otherwise "-1,500P".
        val amountFormated = DecimalFormat("#,###").format(Math.abs(value))
        price = if (isReversing) {
            val sign = if (value >= 0) "" else "-"
            sign + priceModel.prefix + " " + amountFormated
        } else {
            val sign = if (value >= 0) "" else "-"
            sign + amountFormated + priceModel.prefix
        }
    } else {
        price = getResourceString(R.string.not_available)
    }

    return price
}


fun formatUsage(amount: Double, unitType: UnitType?): String {
    // Every unit type except sms shows its unit label, including a null type.
    return formatUsageWithUnit(amount, unitType, unitType != UnitType.sms)
}

fun formatUsageWithUnit(amount: Double, unitType: UnitType?, unit: Boolean): String {
    var result: String
    var prefix: String
    result = amount.toString()
    when (unitType) {
        UnitType.seconds -> {
            // The amount is truncated to whole seconds. 0 gives "0" plus the minutes label. From
            // 60 upward it prints whole minutes, with the singular label only at exactly 60, so
            // 120 becomes "2" minutes. 1 to 59 prints seconds. Negative values such as -30 or -90
            // reach the last branch and print "0".
            val seconds = amount.toInt()
            val normSeconds = seconds % 60
            val minutes = seconds / 60
            if (seconds == 0) {
                return if (unit) "$seconds " + getResourceString(R.string.minutes) else seconds.toString()
            } else if (minutes > 0) {
                val fullDuration = seconds / 60.0
                prefix = getResourceString(R.string.minutes)
                if (fullDuration == 1.0)
                    prefix = getResourceString(R.string.minute)

                result = fullDuration.toInt().toString()
                return if (unit) "$result $prefix" else result
            } else if (normSeconds > 0) {
                prefix = getResourceString(R.string.seconds)
                if (normSeconds == 1)
                    prefix = getResourceString(R.string.second)
                // This branch does not return, so the seconds text falls through to the final
                // return.
                result = if (unit) "$normSeconds $prefix" else normSeconds.toString()
            } else {
                result = if (unit) "0 " + getResourceString(R.string.second) else "0"
                return result
            }
        }
        UnitType.sms -> {
            prefix = ""
            // The count is truncated to an integer, and the label is added only when unit is set
            // and the resource is non-empty.
            result = amount.toInt().toString()
            if (unit)
                prefix = AmApplication.getContext().resources.getString(R.string.unit_type_sms)!!
            result += if (!TextUtils.isEmpty(prefix)) " $prefix" else ""
        }
        UnitType.gigabyte -> {
            prefix = getResourceString(R.string.data_unit_gegabyte)
            result = "0"
            if (amount != 0.0) {
                val megabyte = getResourceString(R.string.data_unit_megabyte)
                // One or more gigabytes shows one decimal, and smaller amounts show two, so 0.456
                // becomes "0.46"; zero stays "0".
                if (amount >= 1) {
                    prefix = getResourceString(R.string.data_unit_gegabyte)
                    result = formatDecimal(amount, 1)
                } else {
                    prefix = getResourceString(R.string.data_unit_gegabyte)
                    result = formatDecimal(amount, 2)
                }
            }
            if (unit)
                result += " " + prefix
            return result
        }
        UnitType.price -> {
            prefix = getResourceString(R.string.currency_doller_value)
            val decimalFormat = DecimalFormat("0.00")
            // Price amounts always show two decimals after the currency prefix, whether or not
            // unit is set.
            result = decimalFormat.format(amount)
            result = prefix + " " + result
        }
        UnitType.kilobyte -> result = formatDataSize(amount, unit)
        else -> {}
    }
    return result
}

fun formatDecimal(value: Double, decimalPlaces: Int): String {
    var value = value
    // Builds a pattern of "0" followed by the requested zeros, for example "0.00" for 2 and plain
    // "0" for 0 or below. DecimalFormat rounds half-even in the default locale, so 3.14159 becomes
    // "3.14".
    val decimalBuilder = StringBuilder("0")
    if (decimalPlaces > 0)
        decimalBuilder.append(".")
    for (i in 0 until decimalPlaces)
        decimalBuilder.append("0")

    // NaN is printed as zero with the requested places instead of the NaN symbol.
    if (java.lang.Double.isNaN(value))
        value = 0.0
    val decimalFormat = DecimalFormat(decimalBuilder.toString())
    return decimalFormat.format(value)
}

/** The functions above, as the callers name them. */
object UsageFormatter {
    @JvmStatic fun formatDataSize(amount: Double, isIncludePrefix: Boolean) = com.alsabex.selfcare.util.formatDataSize(amount, isIncludePrefix)

    @JvmStatic fun buildPaymentInfo(paymentType: PaymentType?, isTarif: Boolean, isBuildingCredit: Boolean, isIncludeCreditCardNumber: Boolean) =
        com.alsabex.selfcare.util.buildPaymentInfo(paymentType, isTarif, isBuildingCredit, isIncludeCreditCardNumber)

    @JvmStatic fun getResourceString(i: Int) = com.alsabex.selfcare.util.getResourceString(i)
    @JvmStatic fun formatPrice(priceModel: PriceModel?) = com.alsabex.selfcare.util.formatPrice(priceModel)

    /**
     * The areRedemptionUsages flag is passed through as isReversing, which puts the sign and
     * prefix before the amount.
     */
    @JvmStatic fun formatSignedPrice(priceModel: PriceModel?, areRedemptionUsages: Boolean) =
        com.alsabex.selfcare.util.formatSignedPrice(priceModel, areRedemptionUsages)

    @JvmStatic fun formatUsage(amount: Double, unitType: UnitType?) = com.alsabex.selfcare.util.formatUsage(amount, unitType)
    @JvmStatic fun formatUsageWithUnit(amount: Double, unitType: UnitType?, unit: Boolean) = com.alsabex.selfcare.util.formatUsageWithUnit(amount, unitType, unit)
}
