/*
 * Sorts speeds into ranges, pairing each range's upper bound with a colour and a string-array
 * resource. Only the lowest range uses the error colour and the next range the warning colour,
 * while every higher range uses the success colour.
 */
package com.alsabex.selfcare.v2.speedtest.model

import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import com.kddi.kdla.jp.R

/**
 * Represents speedtest result & the custom message shown for the result.
 */
enum class SpeedTestResult(
    private val upperBound: Int,
    @ColorRes val colorResId: Int,
    @ArrayRes val arrayResId: Int
) {
    /**
     * Bounds rise from entry to entry, and the last entry uses Int.MAX_VALUE to cover anything
     * above 25.
     */
    LESS_THAN_1(1, R.color.uiErr, R.array.less_than_1_mbps),
    LESS_THAN_3(3, R.color.uiWarn, R.array.less_than_3_mbps),
    LESS_THAN_5(5, R.color.uiSuccess, R.array.less_than_5_mbps),
    LESS_THAN_10(10, R.color.uiSuccess, R.array.less_than_10_mbps),
    LESS_THAN_25(25, R.color.uiSuccess, R.array.less_than_25_mbps),
    MORE_THAN_25(Int.MAX_VALUE, R.color.uiSuccess, R.array.more_than_25_mbps);

    companion object
}
