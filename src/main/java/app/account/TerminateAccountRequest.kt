package app.account

import com.google.gson.annotations.SerializedName

/**
 * Body of account/terminate: when the user asked for the termination, in epoch milliseconds.
 */
data class TerminateAccountRequest(@SerializedName("timestamp") val timestamp: Long)
