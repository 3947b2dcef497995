/*
 * Walks the ticketed-event booking end to end against the Backend rule, seeding each path's reply
 * before the screen that asks for it. MainActivity lists the events and opens an event's page,
 * whose book button starts EventActivity. The test collects the started intents and builds that
 * activity itself from the booking's intent. Inside it, each screen is a fragment found by tag,
 * and each step waits for the previous one to draw before clicking on. The requests the server
 * recorded are read to check the query values and the final order body the screens built.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.ChooserDialog
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CountDownLatch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import testsupport.Backend
import testsupport.open
import testsupport.shown
import testsupport.texts
import testsupport.waitFor

/**
 * The ticketed-events link lists the server's events; an event's page starts the booking,
 * whose screens (show timing, category and section, tickets, confirmation, the buyer's details)
 * end in the order sent to the server.
 */
@RunWith(RobolectricTestRunner::class)
class EventBookingFromListTest {
    @get:Rule
    val backend = Backend()

    /**
     * Clicks the button, then clicks the first row of the latest AlertDialog's list. No row view
     * is passed, only position 0.
     */
    private fun pickFromDialog(button: View) {
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // The condition never holds, so the caller goes on only after this wait, which lets the
        // work started by the pick run.
        waitFor { false }
    }

    @Test
    fun anEventFromTheListIsBookedToItsOrder() {
        backend.reply("/api/v3/discover/articles", """{"code": 0, "result": {"components": [{"list": [{"id": "e1", "type": "event",
            "image": "", "deeplink": "selfcare://article?feed_article_id=e1", "metadata": {"title": "Jazz night", "date": "1 May"}}]}]}}""")
        // The article's purchase block gives the book button its title. Its https link is expected
        // to open the booking screen rather than a web view.
        backend.reply("/api/v4/discover/article/e1/sg-discover", """{"title": "Jazz night", "category": "Music", "purchase": {"button_title": "Book seats",
            "deeplink": "https://tickets.example/e1"}}""")
        val main = backend.startMain()
        main.onNavigate("selfcare://event-categories?campaign_source=soltavia", null)
        val events = { main.supportFragmentManager.findFragmentByTag("SoltaviaAllEventsFrag")?.view?.findViewById<RecyclerView>(R.id.rvData) }
        waitFor { events()?.texts()?.contains("Jazz night") == true }
        // The campaign source soltavia becomes tags=soltavia on the article request.
        assertEquals("/api/v3/discover/articles?tags=soltavia", backend.request("/api/v3/discover/articles").path)

        events()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val book = { main.supportFragmentManager.findFragmentByTag("NCLEventArticleFrag_0")?.view?.findViewById<TextView>(R.id.btn_book_now) }
        waitFor { book()?.text?.toString() == "Book seats" }
        assertEquals(View.VISIBLE, book()!!.visibility)
        book()!!.performClick()
        // Requires the book button's purchase request to have reached the server before the
        // started activities are read.
        backend.request("/api/v3/discover/article/e1/purchase/sg-discover")
        waitFor { false }
        // nextStartedActivity returns null once the recorded starts run out, which ends the
        // sequence, so every start so far is in the list.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == WebViewActivity::class.java.name })
        val booking = started.single { it.component?.className == EventActivity::class.java.name }
        // The booking's event id travels in a bundle under EXTRA_ARGS.
        assertEquals("e1", booking.getBundleExtra(EventActivity.EXTRA_ARGS)?.getString("event_id"))

        // The show timings, as the booking's own screens ask the ticketing service for them.
        backend.reply("/event/e1/timings", """{"summary_image_path": "", "show_timing_list": [
            {"product_id": "201", "show_title": "Jazz night", "show_date": "2027-01-01T19:00:00+08:00", "venue": "Hall A", "availability_status": "AVAILABLE"},
            {"product_id": "202", "show_title": "Jazz night", "show_date": "2027-01-02T19:00:00+08:00", "venue": "Hall A", "availability_status": "AVAILABLE"}]}""")
        // One price of 88 SGD, reused for the category, the level and the ticket type.
        val price = """{"amount": 88, "currency": "SGD", "formatted": "S$88"}"""
        backend.reply("/products/202/seatmap/overview", """{"image_url": "", "mode": "BA", "seat_section_list": [{"price_cat_alias": "Cat 1",
            "price_cat_amount": $price, "seat_level": [{"seat_level_alias": "L1", "seat_section_id": "31", "seat_section_alias": "Stalls",
            "seat_section_type": "GA", "seat_entrance": "A", "seat_color": "#FF0000", "price_category_id": "41", "price": $price}]}]}""")
        // One adult ticket type offered in quantities 1 and 2, with no fees.
        backend.reply("/products/202/tickettype", """[{"price_class_id": "t1", "price_class_code": "ADULT", "price_cat_alias": "Adult",
            "price_value_amount": $price, "available_qty": "1,2", "fee_list": []}]""")
        // The order and user-details replies start as 500s. The details reply is replaced after
        // the late-failure check.
        backend.reply("/orders", """{"message": "Sold out"}""", 500)
        backend.reply("/user/_details", """{"message": "Busy"}""", 500)
        // Built from the intent MainActivity started, so the booking gets the same arguments.
        val event = Robolectric.buildActivity(EventActivity::class.java, booking).shown()
        val timings = event.findViewById<RecyclerView>(R.id.showTimingsRecyclerView)
        waitFor { (timings.adapter?.itemCount ?: 0) > 0 }
        // The ticketing requests carry a VLI-Prefix header naming the Discover path for this
        // service.
        assertEquals("/api/v3/discover/soltavia", backend.request("/event/e1/timings").getHeader("VLI-Prefix"))
        // Position 2 picks the row for the second timing, product 202, as the later /products/202
        // requests show.
        timings.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.parentContainerView).performClick()
        event.findViewById<Button>(R.id.nextBtn).performClick()

        // Category and section, each picked in its dialog, enable Next to the tickets (16002).
        val section = { event.supportFragmentManager.findFragmentByTag("EventCategorySectionFragment")?.view }
        waitFor { section()?.findViewById<View>(R.id.selectCategoryBtn) != null }
        pickFromDialog(section()!!.findViewById(R.id.selectCategoryBtn))
        pickFromDialog(section()!!.findViewById(R.id.selectSectionBtn))
        val sectionNext = section()!!.findViewById<Button>(R.id.nextBtn)
        // With both picks made, Next is enabled.
        assertTrue(sectionNext.isEnabled)
        sectionNext.performClick()

        val seats = { event.supportFragmentManager.findFragmentByTag("SelectEventSeatFragment")?.view }
        waitFor { seats()?.findViewById<View>(R.id.tktAdd) != null }
        // The ticket request carries the level's price_category_id, 41, as priceCatId.
        assertEquals("41", backend.request("/products/202/tickettype").requestUrl!!.queryParameter("priceCatId"))
        // Adds one adult ticket before going on.
        seats()!!.findViewById<View>(R.id.tktAdd).performClick()
        waitFor { false }
        seats()!!.findViewById<Button>(R.id.nextBtn).performClick()

        // The confirmation (16003): terms accepted, the buyer's details (16006), then the order.
        val confirmation = { event.supportFragmentManager.findFragmentByTag("EventBookConfirmationFragment")?.view }
        waitFor { confirmation() != null }
        // Setting isChecked changes the box without a click.
        confirmation()!!.findViewById<CheckBox>(R.id.termsConditionCheckbox).isChecked = true
        val details = { event.supportFragmentManager.findFragmentByTag("EventBookUserDetailsFragment")?.view }
        // The buyer leaves the details while they load: their late failure raises nothing on the screen left.
        val held = CountDownLatch(1)
        // The backend's own dispatcher, kept so the wrapper can still build each reply from it.
        val served = backend.server.dispatcher
        backend.server.dispatcher = object : Dispatcher() {
            // The reply for /user/_details is built first, then the server thread waits on the
            // latch, so the 500 reaches the app only after the back press below.
            override fun dispatch(request: RecordedRequest) = served.dispatch(request).also { if (request.path == "/user/_details") held.await() }
        }
        val errors = ArrayList<Throwable>()
        // Errors RxJava cannot deliver to a subscriber go to this handler, so a failure arriving
        // after the screen is gone is collected here.
        RxJavaPlugins.setErrorHandler { errors += it }
        confirmation()!!.findViewById<Button>(R.id.nextBtn).performClick()
        backend.request("/user/_details")
        // Leaves the details screen while its request is held.
        details()!!.findViewById<View>(R.id.backButtonLayout).performClick()
        // Releases the held reply. The latch stays at zero, so later details requests pass
        // straight through.
        held.countDown()
        // Gives the late reply a short window to raise an error.
        waitFor(150) { errors.isNotEmpty() }
        // Restores RxJava's default handler before asserting, so a failed check does not leave the
        // handler set.
        RxJavaPlugins.reset()
        assertEquals(listOf<Throwable>(), errors)
        // A details reply that succeeds replaces the 500 for the second try.
        backend.reply("/user/_details", """{"first_name": "Aki", "last_name": "Sato", "email": "aki@example.com", "phone_no": "91234567"}""")
        confirmation()!!.findViewById<Button>(R.id.nextBtn).performClick()
        // The email field shows the server's value once the details have loaded.
        waitFor { details()?.findViewById<TextView>(R.id.emailEditText)?.text?.toString() == "aki@example.com" }
        details()!!.findViewById<CheckBox>(R.id.agreeCheckbox).isChecked = true
        details()!!.findViewById<Button>(R.id.nextBtn).performClick()
        val order = backend.request("/orders").body.readUtf8()
        // The order body must hold product 202, the adult price class and the buyer's email. On
        // failure, the message shows the body.
        assertTrue(order, listOf("\"product_id\":202", "ADULT", "aki@example.com").all { it in order })
    }

    @Test
    fun theSeatQuantityChooserClosesWhenTheBookingIsRecreatedAndOffersSeatsWhenPickedAgain() {
        backend.reply("/api/v4/discover/article/e1/sg-discover", """{"title": "Jazz night", "category": "Music", "purchase": {"button_title": "Book seats", "deeplink": "https://tickets.example/e1"}}""")
        backend.reply("/event/e1/timings", """{"summary_image_path": "", "show_timing_list": [
            {"product_id": "201", "show_title": "Jazz night", "show_date": "2027-01-01T19:00:00+08:00", "venue": "Hall A", "availability_status": "AVAILABLE"},
            {"product_id": "202", "show_title": "Jazz night", "show_date": "2027-01-02T19:00:00+08:00", "venue": "Hall A", "availability_status": "AVAILABLE"}]}""")
        // This section type is RS, unlike GA in the first test, and it leads the ticket screen to
        // a quantity button and a seat offer request.
        backend.reply("/products/202/seatmap/overview", """{"image_url": "", "mode": "BA", "seat_section_list": [{"price_cat_alias": "Cat 1", "price_cat_amount": {"amount": 88},
            "seat_level": [{"seat_level_alias": "L1", "seat_section_id": "31", "seat_section_alias": "Stalls", "seat_section_type": "RS", "price_category_id": "41"}]}]}""")
        // One offered set with one seat, row A and seat 1.
        backend.reply("/products/202/seats/_offer", """{"image_url": "", "sets_reserved_list": [{"sets_reserved": [{"inventory_id": "7", "seat_row_alias": "A", "seat_alias": "1"}]}]}""")
        val main = backend.startMain()
        main.open("selfcare://article?feed_article_id=e1")
        val book = { main.supportFragmentManager.fragments.filterIsInstance<NCLEventArticleFragment>().firstOrNull()?.view?.findViewById<View>(R.id.btn_book_now) }
        waitFor { book()?.visibility == View.VISIBLE }
        book()!!.performClick()
        backend.request("/api/v3/discover/article/e1/purchase/sg-discover")
        waitFor { false }
        val booking = Robolectric.buildActivity(EventActivity::class.java, generateSequence { shadowOf(main).nextStartedActivity }
            .single { it.component?.className == EventActivity::class.java.name })
        val timings = booking.shown().findViewById<RecyclerView>(R.id.showTimingsRecyclerView)
        waitFor { (timings.adapter?.itemCount ?: 0) > 0 }
        timings.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.parentContainerView).performClick()
        booking.get().findViewById<Button>(R.id.nextBtn).performClick()
        val section = { booking.get().supportFragmentManager.findFragmentByTag("EventCategorySectionFragment")?.view }
        waitFor { section()?.findViewById<View>(R.id.selectCategoryBtn) != null }
        pickFromDialog(section()!!.findViewById(R.id.selectCategoryBtn))
        pickFromDialog(section()!!.findViewById(R.id.selectSectionBtn))
        section()!!.findViewById<Button>(R.id.nextBtn).performClick()

        // The quantity chooser is open as the screen turns: the booking comes back without it.
        val quantity = { booking.get().supportFragmentManager.findFragmentByTag("SelectEventSeatFragment")?.view?.findViewById<View>(R.id.selectQtyBtn) }
        waitFor { quantity()?.isShown == true }
        quantity()!!.performClick()
        waitFor { false }
        // recreate tears the activity down and builds a new instance, as a screen turn does, while
        // the chooser is still open.
        booking.recreate()
        waitFor { quantity()?.isShown == true }
        // No chooser dialog is left under ChooserDialog.TAG after the recreation.
        assertEquals(null, booking.get().supportFragmentManager.findFragmentByTag(ChooserDialog.TAG))
        pickFromDialog(quantity()!!)
        // The first row is quantity 1, which the seat offer request sends as quantity.
        assertEquals("1", backend.request("/products/202/seats/_offer").requestUrl!!.queryParameter("quantity"))
        val seat = { booking.get().findViewById<TextView>(R.id.seatNumberSet)?.text?.toString() }
        waitFor { seat() != null }
        // The seat text joins the row alias and the seat alias with a space.
        assertEquals("A 1", seat())
    }

    @Test
    fun anEventsReminderIsSentWhereNoCalendarAppTakesIt() {
        // The article has a location but no purchase block.
        backend.reply("/api/v4/discover/article/e1/sg-discover", """{"title": "Jazz night", "category": "Music", "location": {"address_line_1": "1 Bay Rd"}}""")
        val main = backend.startMain()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any start that
        // no activity resolves, so a calendar intent finds no app.
        shadowOf(main.application).checkActivities(true)
        main.open("selfcare://article?feed_article_id=e1")
        val reminder = { main.supportFragmentManager.fragments.filterIsInstance<NCLEventArticleFragment>().firstOrNull()
            ?.view?.findViewById<View>(R.id.ncl_fragment_discover_details_content_event_reminder) }
        waitFor { reminder()?.hasOnClickListeners() == true }
        reminder()!!.performClick()
        // With no calendar app, the reminder goes to the server as a POST on the article's
        // reminder path.
        assertEquals("POST", backend.request("/api/v3/discover/article/e1/reminder/sg-discover").method)
    }
}
