/*
 * Packs the first three numeric parts of a version string into three-digit groups, so 1.2.3 gives
 * 1002003; no match gives 0.
 */
package com.alsabex.selfcare.util

import kotlin.math.pow

object VersionUtils {
    @JvmStatic
    fun parseVersionCode(version: String): Int {
        val possibleVersion = Regex("(\\d+\\.\\d+.\\d+).*")
        return if (!possibleVersion.containsMatchIn(version)) 0
        else possibleVersion.find(version)!!.groupValues[1].split(".").map { it.toInt() }
            .reduceRightIndexed { index, tripleDigit, sum -> sum + (10.0.pow((2 - index) * 3) * tripleDigit).toInt() }
    }
}
