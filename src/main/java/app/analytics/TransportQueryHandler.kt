/*
 * Groups several unrelated callbacks in one class. The single-argument apply switches on mode:
 * mode 2 queries the given database for transport contexts and maps the cursor with
 * CursorMapper(2), and other modes advance a given cursor. The three-argument apply saves the
 * plan's unlimited-data flag before building a CustomizeDataModel, parse delegates to
 * ReportJsonTransform, and the deeplink listener logs the URI.
 */
package app.analytics

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.JsonReader
import app.referral.AddonTileHandler
import com.adjust.sdk.OnDeeplinkResponseListener
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import cursors.CursorMapper
import eventstore.SqlEventStore
import functional.TriFunction
import logging.AppLogger
import org.koin.java.KoinJavaComponent
import reportjson.ReportJsonTransform

class TransportQueryHandler(val mode: Int) : OnDeeplinkResponseListener, TriFunction, SqlEventStore.StoreFunction, ReportJsonTransform.ValueParser {

    override fun apply(t: Any?): Any? {
        // Any mode other than 2 treats t as a Cursor and returns whether moveToNext reached
        // another row.
        when (mode) {
            2 -> {
                val db = t as SQLiteDatabase
                val args = arrayOf<String>()
                // Joining with events and selecting distinct yields each context once, and only
                // contexts that at least one event references.
                return SqlEventStore.withCursor(
                    SQLiteInstrumentation.rawQuery(
                        db,
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        args
                    ),
                    CursorMapper(2)
                )
            }
            else -> return (t as Cursor).moveToNext()
        }
    }

    override fun parse(reader: JsonReader?): Any {
        return ReportJsonTransform.readRecord(reader)
    }

    override fun apply(t1: Any, t2: Any, t3: Any): Any {
        val model = t1 as UserPlanModel
        val list = t2 as List<*>
        val addonTile = t3 as AddonTileHandler
        // Without a data plan, the stored flag keeps its previous value.
        if (model.dataPlan() != null) {
            val preferences = KoinJavaComponent.get<UserGuidePreferences>(UserGuidePreferences::class.java, null, null)
            preferences.putBoolean("is_unlimited_data", model.dataPlan()!!.isUnlimited())
        }
        return CustomizeDataModel(addonTile, model, list)
    }

    override fun launchReceivedDeeplink(deeplink: Uri?): Boolean {
        AppLogger.log("Adjust_event", "Deep link URL: $deeplink")
        return true
    }
}
