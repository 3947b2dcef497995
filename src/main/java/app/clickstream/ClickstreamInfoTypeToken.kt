/*
 * Subclassing TypeToken captures ClickstreamInfo as a Gson type for deserialization.
 */
package app.clickstream

import app.telemetry.ClickstreamInfo
import com.google.gson.reflect.TypeToken

class ClickstreamInfoTypeToken : TypeToken<ClickstreamInfo>() {
}
