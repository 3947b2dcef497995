package com.alsabex.api.model.account

import java.io.Serializable

/** The account lockdown notice: its title and description, and whether it is on. */
class LockdownModel(val title: String?, val description: String?, val isEnabled: Boolean) : Serializable
