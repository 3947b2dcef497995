package com.alsabex.api.model.account

/** The app generation an add-on or a usage entry is for. */
enum class AppType { gentwo }
