/*
 * Fetches a page from VelriVelApi, its name chosen by a feature flag, and turns the response's
 * "widgets" JSON array into WidgetItem entries. Each element's "type" goes through
 * WidgetType.mapping and selects a parser from the WidgetMapper, whose result becomes the item's
 * state. Each response the API emits yields one list.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.datasource

import com.alsabex.selfcare.noncircles.ui.velrivel.WidgetMapper
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetItem
import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetType
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import app.widget.parser.RawWidgetParser
import logging.AppLogger
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject

class DefaultVelriVelDataSource(
    private val api: VelriVelApi,
    private val parserRegistry: WidgetMapper
) : VelriVelDataSource {

    override fun getData(): Observable<List<WidgetItem<out Any>>?> {
        // The flag is read once, when getData is called, so a change to it affects only later
        // calls.
        return api.fetchPage(
            if (FeatureFlags.getInstance().soltaviaOrdersPageEnabled()) "discover-today" else "non-telco-soltavia"
        )
            .map { response ->
                val body = response.body()?.string()
                // A missing body emits an empty list.
                if (body != null) {
                    val list = mutableListOf<WidgetItem<out Any>>()
                    // Without a "widgets" array, the let block is skipped and the lambda returns
                    // an empty list, as for a missing body.
                    val jsonArray = JSONObject(body).optJSONArray("widgets")
                    jsonArray?.let {
                        for (i in 0 until it.length()) {
                            // These reads sit outside the try, so an element that is not an object
                            // or lacks "type" ends the stream with an error instead of being
                            // skipped; so does a body that is not valid JSON.
                            val obj = it.getJSONObject(i)
                            val typeString = obj.getString("type")
                            // An unknown string such as "banner" finds no entry and becomes
                            // UNHANDLED_WIDGET, which then serves as the parser key like any other
                            // type.
                            val childType = WidgetType.mapping[typeString] ?: WidgetType.UNHANDLED_WIDGET
                            try {
                                // Types without a registered parser fall back to the raw parser
                                val jsonParser = parserRegistry.widgetStateMappers[childType] ?: RawWidgetParser(parserRegistry.gson)
                                list.add(
                                    WidgetItem(
                                        type = childType,
                                        state = jsonParser.parse(obj)
                                    )
                                )
                            } catch (exception: JSONException) {
                                // Only a JSONException is caught here: that widget is logged and
                                // dropped, and the rest keep their order.
                                AppLogger.d(exception)
                            }
                        }
                        list
                    } ?: list
                } else {
                    emptyList<WidgetItem<out Any>>()
                }
            }
    }
}
