/*
 * Handles a tap on an event article's calendar button. It builds an insert-event intent from the
 * title, address and start time and launches it, then asks the fragment to record a reminder
 * action on the article. ReminderRunnable is chained to that request, and the subscription is
 * stored in the fragment's disposables so it is released with the fragment.
 */
package com.alsabex.selfcare.data.map

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.view.View
import com.alsabex.api.model.account.DateTimeRangeModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import device.DateFormatter
import io.reactivex.internal.operators.completable.CompletableDoFinally
import java.util.Calendar
import tracking.ClickTracker
import app.util.AppUtils

class AddEventToCalendarClickListener(val fragment: NCLEventArticleFragment,  val eventTitle: String,
                                      val eventAddress: StringBuilder,
                                      val dateTimeRange: DateTimeRangeModel?
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        ClickTracker.trackClick(p0)
        val fragment = fragment
        val address = eventAddress.toString()

        val startDate = DateFormatter.parseDate(dateTimeRange?.start)

        val activity = fragment.requireContext()

        val intent = Intent(Intent.ACTION_INSERT)
            .setType("vnd.android.cursor.item/event")


        val cal = Calendar.getInstance()

        // When startDate is null, cal keeps the current time, so the event is proposed as starting
        // now.
        if (startDate != null) {
            cal.time = startDate
        }

        val startTime = cal.timeInMillis
        // The end is always one hour after the start, so a 10:00 start gives 11:00. The range's
        // end is never read.
        val endTime = cal.timeInMillis + DateUtils.HOUR_IN_MILLIS

        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)

        intent.putExtra(CalendarContract.Events.TITLE, eventTitle)
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, address)

        // If no app handles the insert intent, the exception is caught and the reminder action below is
        // still requested.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
        // CompletableDoFinally runs ReminderRunnable once the reminder request completes, fails or
        // is disposed, so it runs in each of these cases.
        val disposable =
            CompletableDoFinally(fragment.requestArticleAction(fragment.articleId, ArticleActionType.reminder),
                ReminderRunnable(fragment)).subscribe()
        AppUtils.addIfNotNull(fragment.disposables, disposable)
    }
}
