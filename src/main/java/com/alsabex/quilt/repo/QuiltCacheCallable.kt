/*
 * What call returns depends on kind. For 0 it returns a cold Observable that serializes, stores
 * and re-emits the response, and write errors are turned back into the response. For any other
 * kind it attaches a per-path database helper to the event, opens the event's database and returns
 * null. target and owner are cast according to kind, so a mismatch throws ClassCastException.
 */
package com.alsabex.quilt.repo

import android.content.Context
import analytics2.DiagnosticLogger
import app.cache.EventDatabase
import app.cache.EventDatabaseHelper
import com.alsabex.quilt.repo.model.QuiltResponseV2
import io.reactivex.Observable
import java.util.concurrent.Callable

/**
 * Kind 0 saves a quilt response to the cache; any other kind opens the
 * event database for the given namespace.
 */
class QuiltCacheCallable(
    val kind: Int,
    val target: Any,
    val owner: Any,
    val path: String
) :
    Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val data = target as QuiltResponseV2
                val repo = owner as CacheQuiltRepo
                Observable.just(data)
                    .map(QuiltResponseSerializer(repo))
                    .map(CacheWriter(path, data))
                    .onErrorReturn(CacheWriteErrorLogger(data))
                    .doOnNext(CacheWriteLogger)
            }
            else -> {
                val event = target as EventDatabase
                val context = owner as Context
                // Lookup and insert run under one class lock, so concurrent calls for the same
                // path share one helper.
                val helper = synchronized(EventDatabaseHelper::class.java) {
                    val helpers = EventDatabaseHelper.helpers
                    if (helpers.containsKey(path)) {
                        helpers[path]
                    } else {
                        // one database file per namespace
                        val name = "snowplowEvents-" + path.replace(Regex("[^a-zA-Z0-9_]+"), "-") + ".sqlite"
                        EventDatabaseHelper.prepare(context, name)
                        EventDatabaseHelper(context.applicationContext, name).also { helpers[path] = it }
                    }
                }
                event.helper = helper
                // Locking on the event means only one caller opens its database.
                synchronized(event) {
                    if (!event.isOpen()) {
                        val database = event.helper.writableDatabase
                        event.database = database
                        database.enableWriteAheadLogging()
                    }
                }
                DiagnosticLogger.log("b", "DB Path: %s", event.database.path)
                null
            }
        }
    }
}
