package com.alsabex.api.model.account

import java.io.Serializable

/** The account lockdown notice: its title and message, and whether it is on. */
class LockdownModel(val title: String?, val message: String?, val enabled: Boolean) : Serializable
