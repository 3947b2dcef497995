package com.alsabex.api.model.circleszero

import java.io.Serializable

/** The roaming/IDD banner: its texts, whether it shows, and its deep link. */
class RoamingIDDModel(val title: String?, val subTitle: String?, val button: String?, val available: Boolean, val deeplink: String?) : Serializable
