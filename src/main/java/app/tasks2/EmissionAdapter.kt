/*
 * Adapts one holder object to three callback interfaces, with each method casting holder to the
 * type it needs. Only the methods that match the holder's real type can run without a
 * ClassCastException.
 */
package app.tasks2

import androidx.room.RoomDatabase
import app.ui.callback.Function1
import callbacks.ScheduleCallback
import com.google.android.datatransport.Priority
import dispatch.DefaultEventSink
import functions.Condition
import functions.Transform
import headless.MetricsLogger
import storage.SqlDatabase
import transport.EventEnvelope
import transport.EventSink

/**
 * Forwards each callback interface it implements to the captured holder.
 */
class EmissionAdapter(val holder: Any?) :
    Transform, Condition, MetricsLogger.EventSender {

    /**
     * Passes o to the holder as a function and casts its result to Boolean.
     */
    override fun test(o: Any?): Boolean {
        val h = holder as Function1<Any?, Any?>
        @Suppress("UNCHECKED_CAST")
        return h.invoke(o) as Boolean
    }

    /**
     * Wraps the bytes in an envelope at default priority and schedules it on the sink.
     */
    override fun sendEvent(bs: ByteArray?) {
        val h = holder as EventSink
        (h as DefaultEventSink).schedule(EventEnvelope(bs, Priority.DEFAULT), ScheduleCallback())
    }

    /**
     * The argument is only type-checked, and the result is always null.
     */
    override fun apply(o: Any?): Any? {
        val h = holder as RoomDatabase
        o as SqlDatabase?
        h.h()
        return null
    }
}
