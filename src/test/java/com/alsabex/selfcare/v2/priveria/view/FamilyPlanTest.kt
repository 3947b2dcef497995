/*
 * Exercises the family-plan flows end to end against stubbed server replies. The first test opens
 * the summary link and checks that a line from the quilt page appears in PriveRiaHomeFragment's
 * view. The second stubs eligibility, family usage, product variants and the pre-hook order data.
 * It then taps through the add-SIMs screen, the delivery details, the slot sheet and the order
 * summary, and inspects the create_order body. The third shuts the server down first and expects
 * an error dialog aimed at the add-SIMs fragment. Nested screens are found by tag through each
 * parent's childFragmentManager.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/**
 * The family-plan-summary link shows the family's lines from the server's page; SIMs added
 * from the family-plan-add-sims link are ordered for the delivery slot picked.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyPlanTest {
    @get:Rule val backend = Backend()

    @Test
    fun theFamilyPlanLinkShowsTheFamilysLines() {
        backend.reply("/quilt/page/family-plan-summary", """{"widgets":[{"type":"list","header":{"title":"Your family"},"components":[{"type":"addon-disclaimer","data":{"title":"Line 6590001"}}]}],"page_widgets":[]}""")
        val main = backend.startMain()
        main.onNavigate("selfcare://family-plan-summary", null)
        // The main looper is idled on both sides of the request check, so navigation has run and
        // the reply has been rendered before the fragment's view is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        backend.request("/quilt/page/family-plan-summary")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val screen = main.supportFragmentManager.findFragmentByTag("PriveRiaHomeFragment")!!.requireView()
        assertTrue(screen.texts().contains("Line 6590001"))
    }

    @Test
    fun simsAddedToTheFamilyPlanAreOrderedForThePickedSlot() {
        backend.reply("/oms/orders/check_eligibility", """{"eligible":{"is_eligible":true},"max_sim_count":4}""")
        backend.reply("/api/1/bss/customer/loadcurrentfamilyusage/details", """{"children":["c1"]}""")
        backend.reply("/v1/api/product_variants", """{"result":[{"sku":"FAM","price":{"value":30}},{"sku":"SIM","price":{"value":10}}]}""")
        // The pre-hook data gives the prefilled address and the one delivery slot, slot_id 4, that
        // the order is later expected to carry.
        backend.reply("/oms/secondary_sim/pre_hook_order_data", """{"user":{"address":{"zipcode":"1000001","address_line_1":"1 Chiyoda","block":"2","unit":"305"}},
            "delivery_slots":[{"slot_id":4,"label":"Tomorrow","time_slot":"10:00-12:00","date":"17 Dec","time":"10:00"}]}""")
        val main = backend.startMain()
        main.open("selfcare://family-plan-add-sims?parent=FAM&child=SIM")
        val addSims = main.supportFragmentManager.findFragmentByTag("PriveRiaAddSimsFragment")!!
        // Looks up a button by id inside a child fragment of parent found by tag; it gives null
        // while that fragment or its view is absent, so it can be re-called inside waitFor.
        val button = { parent: Fragment, tag: String, id: Int -> parent.childFragmentManager.findFragmentByTag(tag)?.view?.findViewById<Button>(id) }
        val next = addSims.requireView().findViewById<Button>(R.id.button)
        // The test waits for a click listener so that the tap does not land on a button that has
        // none yet.
        waitFor { next.hasOnClickListeners() }
        next.performClick()
        // Delivery details: the pre-hook's address with its unit edited, a slot from the sheet, then the summary
        val toSummary = { button(addSims, "PriveRiaDeliveryDetailsFragment", R.id.go_to_summary) }
        waitFor { toSummary()?.hasOnClickListeners() == true }
        val details = addSims.childFragmentManager.findFragmentByTag("PriveRiaDeliveryDetailsFragment")!!
        // The unit goes from the prefilled 305 to 306, so the order's deliver_detail must show the
        // edited value and not the pre-hook's.
        details.requireView().findViewById<EditText>(R.id.unit_edit_text).setText("306")
        details.requireView().findViewById<View>(R.id.delivery_slot_selector).performClick()
        val sheet = { addSims.childFragmentManager.findFragmentByTag("SphereDeliverySlotBottomSheet") as DialogFragment? }
        waitFor { sheet()?.view?.allViews()?.any { it.hasOnClickListeners() } == true }
        // The first view in the sheet with a click listener is tapped as the slot pick, after
        // which the go-to-summary button must be enabled.
        sheet()!!.requireView().allViews().first { it.hasOnClickListeners() }.performClick()
        assertTrue(toSummary()!!.isEnabled)
        toSummary()!!.performClick()
        // The order summary is a child of the delivery details fragment, not of add-SIMs, so it is
        // looked up through details.
        val orderNow = { button(details, "PriveRiaNewOrderSummaryFragment", R.id.order_now) }
        waitFor { orderNow() != null }
        orderNow()!!.performClick()
        // The order must carry the link's parent plan FAM, one SIM, the picked slot 4 and the
        // edited unit.
        val order = JSONObject(backend.request("/oms/orders/create_order").body.readUtf8()).getJSONObject("order")
        assertEquals("FAM", order.getString("selected_planid"))
        assertEquals(1, order.getInt("sim_count"))
        assertEquals(4, order.getJSONObject("delivery_slot").getInt("slot_id"))
        assertEquals("306", order.getJSONObject("deliver_detail").getString("unit"))
    }

    @Test
    fun addingSimsWhileTheServerIsOutOfReachShowsAnError() {
        val main = backend.startMain()
        // The server goes down after startMain, so any request made after the link opens cannot
        // connect.
        backend.server.shutdown()
        main.open("selfcare://family-plan-add-sims?parent=FAM&child=SIM")
        val addSims = main.supportFragmentManager.findFragmentByTag("PriveRiaAddSimsFragment")!!
        val dialog = { main.supportFragmentManager.findFragmentByTag("SphereDialogFragment") }
        waitFor { dialog() != null }
        // assertSame checks identity: the error dialog's targetFragment must be this very add-SIMs
        // fragment.
        assertSame(addSims, dialog()?.targetFragment)
    }
}
