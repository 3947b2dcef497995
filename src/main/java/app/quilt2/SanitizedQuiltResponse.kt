package app.quilt2

import app.quilt.QuiltResponse2
import app.quilt.model.SurveyResponseModel
import app.quilt.widget.Section2
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.alsabex.quilt.repo.model.QuiltErrorData

/**
 * widgets and pageWidgets are never null. metadata and error may be null.
 */
data class SanitizedQuiltResponse(
    val metadata: SurveyResponseModel?,
    val widgets: List<Section2>,
    val pageWidgets: List<Section2>,
    val error: QuiltErrorData?,
    val code: Int,
    override val analytics: Analytics?
) : QuiltResponse2
