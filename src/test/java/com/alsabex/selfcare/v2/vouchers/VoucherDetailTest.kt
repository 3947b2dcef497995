package com.alsabex.selfcare.v2.vouchers

import analytics.VoucherAnalytics
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.v2.vouchers.model.network.VouchersRepository
import com.alsabex.selfcare.v2.vouchers.view.VoucherDetailFragment
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import com.kddi.kdla.jp.R
import fentemex.FenteMexApi
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.MockBackend

/**
 * Partner vouchers (U32): the detail shows the promo's three buttons (code to copy, link, mark as
 * used), and the code button copies the code (marking it used: VouchersTest).
 */
@RunWith(RobolectricTestRunner::class)
class VoucherDetailTest {
    @get:Rule
    val backend = MockBackend()

    private val detail = """{"id": "p1", "title": "Cinema 2 for 1", "description": "At any cinema",
        "promo_button": {"title": "CODE42"}, "weblink_button": {"title": "Book now",
        "action": {"type": "web_view"}}, "action_button": {"title": "Mark as used"}}"""

    private fun open(): Pair<FragmentActivity, View> {
        loadKoinModules(module {
            viewModel { VouchersViewModel(VouchersRepository(backend.api(FenteMexApi::class.java)), androidApplication()) }
            factory { VoucherAnalytics() }
        })
        backend.server.enqueue(MockResponse().setBody(detail))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VoucherDetailFragment().apply { arguments = Bundle().apply { putString("promo_id", "p1") } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return activity to fragment.requireView()
    }

    @Test
    fun theDetailShowsItsButtonsAndTheCodeButtonCopiesTheCode() {
        val (activity, view) = open()

        assertEquals("/raas/partner_promo/p1", backend.server.takeRequest().path)
        assertEquals("Cinema 2 for 1", view.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("CODE42", view.findViewById<TextView>(R.id.primary_button_text).text.toString())
        assertEquals("Book now", view.findViewById<Button>(R.id.secondary_button).text.toString())
        assertEquals("Mark as used", view.findViewById<Button>(R.id.tertiary_button).text.toString())

        view.findViewById<View>(R.id.primary_button).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("CODE42", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
