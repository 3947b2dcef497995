package app.account

import aq.b_2

/**
 * Body of account/terminate: when the user asked for the termination, in epoch milliseconds.
 */
data class TerminateAccountRequest(@b_2("timestamp") val timestamp: Long)
