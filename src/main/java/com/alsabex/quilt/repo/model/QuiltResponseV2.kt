package com.alsabex.quilt.repo.model

import app.quilt.model.SurveyResponseModel
import app.quilt.widget.Section2
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.google.gson.annotations.SerializedName

/**
 * One quilt page as the server sends it for quilt/page/{page} and as the page file cache keeps it.
 * A page with errors is shown as an error and never cached.
 */
class QuiltResponseV2(
    @SerializedName("metadata") val metadata: SurveyResponseModel? = null,
    @SerializedName("widgets") val widgets: List<Section2>? = null,
    @SerializedName("page_widgets") val pageWidgets: List<Section2>? = null,
    @SerializedName("errors") val errors: QuiltErrorData? = null,
    @SerializedName("analytics") val analytics: Analytics? = null
)
