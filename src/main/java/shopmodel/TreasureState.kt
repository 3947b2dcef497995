package shopmodel

import com.google.gson.annotations.SerializedName

/** The user's state in the shop's treasure hunt; the default stands for an unknown state (a failed request). */
data class TreasureState(@SerializedName("opted_in") val optedIn: Boolean = false)
