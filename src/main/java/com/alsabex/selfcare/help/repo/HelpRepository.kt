/*
 * Fetches help content and support tickets from SupportApi and turns them into items for a help
 * screen. getHelpData maps one HelpResponse into an ordered series of section items and stores the
 * customer's Zendesk label in SharedPrefsStore along the way. getSupportTickets parses a JSON
 * ticket list into ZendeskTicketModel objects sorted by TicketDateComparator. save writes sections
 * to a private file while holding the AppHolder write lock, so it shares that lock with any reader
 * of the same file.
 */
package com.alsabex.selfcare.help.repo

import account.TicketSorting.TicketDateComparator
import androidx.datastore.preferences.protobuf.g_2
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpDynamicFaqsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpSearchItem
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.model.HelpSettingsItem
import com.alsabex.selfcare.util.SingleNoRetryTransformer
import device.DateFormatter
import app.help.HelpContactUsReq
import app.help.api.SupportApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import app.prefs.SharedPrefsStore
import rxutil.SingleWrappers
import app.storage.AppHolder
import java.util.ArrayList
import android.content.Context
import java.io.ObjectOutputStream
import java.io.Serializable
import logging.AppLogger
import java.util.Locale

class HelpRepository(
    private val api: SupportApi,
    val holder: AppHolder,
    private val repository: SharedPrefsStore
) {
    companion object {
        /**
         * Wraps one header in an Observable so it can sit in the same source list as the other
         * sections; getHelpData passes false for the FAQ headers and true only for the show-all
         * title.
         */
        fun createHeaderItem(
            title: String,
            isClickable: Boolean
        ): Observable<HelpHeaderItem> =
            Observable.just(
                HelpHeaderItem(
                    title,
                    isClickable
                )
            )
    }

    /**
     * Keeps the last help sections in help.ser, where HelpWorker reads them on the next visit.
     * A failed write is logged and leaves the previous copy.
     */
    fun save(sections: Serializable) {
        // Holding the write lock while the file is open keeps anyone holding the read lock from
        // seeing a half-written file; the finally block releases it even when serialization
        // throws.
        holder.lock.writeLock().lock()
        try {
            ObjectOutputStream(holder.app.openFileOutput("help.ser", Context.MODE_PRIVATE)).use { it.writeObject(sections) }
        } catch (e: Exception) {
            // Any exception, including one from a non-serializable element, is only logged and
            // never reaches the caller.
            AppLogger.log("Exception while trying to serialize $e")
        } finally {
            holder.lock.writeLock().unlock()
        }
    }

    /**
     * Emits a single list of section items built from one help response, or an error if the
     * request fails.
     */
    fun getHelpData(): Single<List<HelpSectionItems>> {

        val singleIm = api
            .getHelpResponse(HelpContactUsReq("contact_us"))
            .compose(SingleNoRetryTransformer<HelpResponse>(3L))

        // Each section becomes its own one-item Observable; the sources are merged below and
        // collected by toList into one list.
        return singleIm
            .flatMapObservable { helpResponse: HelpResponse ->
                // Sections in display order: search, top FAQs, featured FAQs, contact us, other items
                val result = ArrayList<Observable<out HelpSectionItems>>()
                result.add(Observable.just(HelpSearchItem()))

                // The header is added only when both topFaqs and its header are non-null.
                helpResponse.topFaqs?.header?.let { createHeaderItem(it, false) }
                    ?.let { result.add(it) }

                // When topFaqs is null the filter empties this source, so it adds nothing and the
                // !! in map is never reached.
                result.add(
                    Observable.just(helpResponse)
                        .filter { it.topFaqs != null }
                        .map { HelpDynamicFaqsItem(it.topFaqs!!) }
                )

                helpResponse.faqItems?.header?.let { createHeaderItem(it, false) }
                    ?.let { result.add(it) }

                // blockingGet returns at once because the source is Observable.just; each featured
                // entry becomes its own source, so three featured FAQs add three HelpFeaturedItems
                // in their original order.
                result.addAll(
                    Observable.just(helpResponse)
                        .filter { it.faqItems?.featured != null }
                        .flatMapIterable { it.faqItems!!.featured!! }
                        .map { Observable.just(HelpFeaturedItems(it)) }
                        .toList()
                        .blockingGet()
                )

                helpResponse.faqItems?.showAllTitle?.let { createHeaderItem(it, true) }
                    ?.let { result.add(it) }

                helpResponse.faqItems?.contactUs?.let { contactUs ->
                    val title3 = contactUs.title
                    val subtitle = contactUs.subtitle
                    // The item is added if either text is non-empty, and a null side becomes "": a
                    // title of "Call us" with a null subtitle gives ("Call us", "").
                    if (!title3.isNullOrEmpty() || !subtitle.isNullOrEmpty()) {
                        result.add(
                            Observable.just(
                                HelpContactUsItem(
                                    contactUs.action,
                                    title3 ?: "",
                                    subtitle ?: ""
                                )
                            )
                        )
                    }
                }

                // Store the customer's Zendesk label, or clear it when the response has none
                val zendeskLabel = helpResponse.meta?.customerDetails?.zendeskLabel
                // Writing "" when the label is missing replaces any label stored from an earlier
                // response.
                if (zendeskLabel != null) {
                    repository.commitString("zendesk_label", zendeskLabel, false)
                } else {
                    repository.commitString("zendesk_label", "", false)
                }

                result.addAll(
                    Observable.just(helpResponse)
                        .filter { it.otherItems != null }
                        .flatMapIterable { it.otherItems!! }
                        .map { Observable.just(HelpSettingsItem(it)) }
                        .toList()
                        .blockingGet()
                )
                // Every source is a synchronous just or filter chain, so items come out in list
                // order; mergeDelayError holds back any error until all sources finish.
                Observable.mergeDelayError(result)
            }
            .toList()
    }

    fun getSupportTickets(
    ): Observable<List<ZendeskTicketModel>> {
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // JSON parsing in map runs after the switch to the main thread.
        return SingleWrappers.wrap(
            3L,
            g_2.jsonBody(api.getZendeskTickets())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .map<List<ZendeskTicketModel>> { tickets: JSONObject ->
                val zendeskTickets = ArrayList<ZendeskTicketModel>()
                val code = tickets.optInt("code")
                // A missing or non-array "result" gives an empty list instead of an error.
                val result = tickets.optJSONArray("result") ?: return@map zendeskTickets

                for (i in 0 until result.length()) {
                    // Entries that are not JSON objects are skipped.
                    val ticket = result.optJSONObject(i) ?: continue

                    // optString returns "" for missing keys, so a ticket with missing fields still
                    // gets built, with empty strings in place of the missing values.
                    val title = ticket.optString("subject")
                    val value = ticket.optString("id")
                    val description = ticket.optString("description")
                    // Both timestamps use a pattern with a literal T separator and a trailing
                    // literal Z.
                    val updatedDate = DateFormatter.parse(
                        ticket.optString("updated_at"),
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    )
                    val openedDate = DateFormatter.parse(
                        ticket.optString("created_at"),
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    )

                    val statusStr = ticket.optString("status")
                    // Matching is case-insensitive, and any status not listed, including an empty
                    // one, maps to OPEN: "Solved" gives SOLVED, "new" gives OPEN.
                    val status = when (statusStr.lowercase(Locale.getDefault())) {
                        "on-hold" -> ZendeskTicketModel.Status.ON_HOLD
                        "closed" -> ZendeskTicketModel.Status.CLOSED
                        "solved" -> ZendeskTicketModel.Status.SOLVED
                        "pending" -> ZendeskTicketModel.Status.PENDING
                        else -> ZendeskTicketModel.Status.OPEN
                    }

                    val zendeskTicketModel =
                        ZendeskTicketModel(openedDate, updatedDate, title, description, status, value)
                    zendeskTickets.add(zendeskTicketModel)
                }

                // The list is sorted in place before it is returned.
                zendeskTickets.sortWith(TicketDateComparator())
                zendeskTickets
            }
            .toObservable()
            .defaultIfEmpty(emptyList())
    }
}
