package com.alsabex.api.model.account

import java.io.Serializable

/** The game banner: its image, deep link and full-screen image. */
class GameBannerModel(val imageUrl: String?, val deeplink: String?, val fullscreenImageUrl: String?) : Serializable
