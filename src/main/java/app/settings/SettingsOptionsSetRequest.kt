/*
 * Carries four fields, each mapped to the JSON key named in its JsonKey annotation; optionId and
 * value accept any type.
 */
package app.settings

import json.JsonKey

data class SettingsOptionsSetRequest(
    @JsonKey("app_type") private val appType: String,
    @JsonKey("option_id") private val optionId: Any,
    @JsonKey("value") private val value: Any,
    @JsonKey("uuid") private val uuid: String
)
