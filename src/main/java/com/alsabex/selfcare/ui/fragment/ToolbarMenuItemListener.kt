/*
 * Either forwards a toolbar menu click to a BaseFragment's onOptionsItemSelected, or finishes a
 * Crashlytics report enqueue as a Task continuation. Each method casts target to the type its role
 * needs, so calling one on the other kind of target throws ClassCastException.
 */
package com.alsabex.selfcare.ui.fragment

import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.File

// Serves both as a toolbar menu callback (target is a BaseFragment)
// and as the report-enqueue continuation (target is the report coordinator).
class ToolbarMenuItemListener(private val target: Any) : Toolbar.OnMenuItemClickListener, Continuation<Any?, Any?> {

    @Override
    public override fun onMenuItemClick(item: MenuItem): Boolean {
        return (target as BaseFragment).onOptionsItemSelected(item)
    }

    @Override
    public override fun then(task: Task<Any?>): Any? {
        target as SessionReportingCoordinator
        val flag: Boolean
        // A successful enqueue deletes the report file and returns true, and a failed delete is
        // only logged. A failed enqueue logs the task's exception and returns false.
        if (task.isSuccessful) {
            val report = task.result as CrashlyticsReportWithSessionId
            report.sessionId
            val file: File = report.reportFile
            if (file.delete()) {
                file.path
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + file.path, null)
            }
            flag = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
            flag = false
        }
        return flag
    }
}
