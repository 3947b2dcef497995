package com.alsabex.api.model.circleszero

import java.io.Serializable

/** The zero-plan banner: its texts, whether it shows, and its deep link. */
class CirclesZeroModel(val bannerTitle: String?, val bannerSubtitle: String?, val bannerButton: String?, val bannerAvailable: Boolean, val bannerDeeplink: String?) : Serializable
