package com.alsabex.quilt.repo.model

import com.google.gson.annotations.SerializedName

/**
 * The error a quilt page carries instead of its widgets (maintenance and the like): the texts to
 * show and the action that the error card takes.
 */
class QuiltErrorData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("action") val action: ErrorAction? = null
) {
    class ErrorAction(
        @SerializedName("type") val type: String? = null,
        @SerializedName("data") val data: ErrorActionData? = null
    )

    class ErrorActionData(
        @SerializedName("overlay_screen") val overlayScreen: OverlayScreen? = null,
        @SerializedName("deeplink") val deeplink: DeepLink? = null
    )

    class OverlayScreen(
        @SerializedName("name") val name: String? = null,
        @SerializedName("action") val action: ErrorAction? = null,
        @SerializedName("dismissible") val dismissible: String? = null
    )

    class DeepLink(@SerializedName("url") val url: String? = null)
}
