/*
 * Gson model grouping four nested action settings, each defaulting to a fresh instance when
 * constructed from Kotlin.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

/**
 * An explicit JSON null overwrites these defaults.
 */
data class Actions(
    @SerializedName("number_change") private var numberChange:NumberChange? = NumberChange(),
    @SerializedName("suspension") private var suspension:Suspension? = Suspension(),
    @SerializedName("termination") private var termination:Termination? = Termination(),
    @SerializedName("winback") private var winback:Winback? = Winback()
)
