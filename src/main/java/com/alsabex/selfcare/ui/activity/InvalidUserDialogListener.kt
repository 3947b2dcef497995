package com.alsabex.selfcare.ui.activity

/**
 * OK of the invalid-user dialog over the intro: the dialog closes and the intro stays, for the
 * user to sign in again.
 */
class InvalidUserDialogListener : Runnable {
    override fun run() {}
}
