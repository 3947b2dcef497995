package autodebit

import com.google.gson.annotations.SerializedName

/** The profile's auto-debit switch, as the v2 toggle sends it: the "auto_debit" value of the profile action. */
data class AutoDebitToggleRequest(@SerializedName("auto_debit") val autoDebit: Boolean)
