/*
 * Opens three secondary-SIM screens through MainActivity with a stubbed backend and checks what
 * each shows and sends. These are the label form's POST body, the home page's components after its
 * arguments pass through a Parcel, and the order placed once a delivery slot is picked and the
 * confirmation is swiped. Each test registers its backend replies before startMain, opens a deep
 * link, and waits for the fragment with the known tag to show the stubbed content before acting on
 * it. Views are found by walking the view tree with allViews and texts, not by id.
 */
package com.alsabex.selfcare.v2.secondarysim.view

import android.os.Parcel
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.alsabex.commonui.views.swipebutton.ProSwipeButton
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileActionIconRightComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.SecondarySimOrderFragment
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/**
 * The secondary-sim-home link shows the user's SIMs; the delivery details take a slot and
 * place the order; the secondary-sim-label link saves the SIM's label.
 */
@RunWith(RobolectricTestRunner::class)
class SecondarySimTest {
    @get:Rule val backend = Backend()

    @Test
    fun theLabelFormSavesTheSecondarySimsName() {
        // The page holds a header, a text field whose validator allows 20 characters, a dropdown
        // preselected to "Tablet", and a button whose deeplink action carries no link.
        backend.reply("/quilt/page/secondary-sim-label", """{"widgets":[{"type":"list","components":[
            {"type":"tile-header-center","data":{"title":"Name your SIM"}},
            {"type":"tile-text-field","data":{"hint":"Name","validator":{"max_length":20}}},
            {"type":"tile-dropdown","data":{"label":"Device","options":["Phone","Tablet"],"selected":"Tablet"}}]},
            {"type":"list","components":[{"type":"tile-button","data":{"text":"Save label"},"action":{"type":"deeplink"}}]}],"page_widgets":[]}""")
        val main = backend.startMain()
        main.open("selfcare://secondary-sim-label")
        // This is a lambda so that each use looks the fragment up again and reads its current
        // view, which stays null until the page has loaded.
        val screen = { main.supportFragmentManager.findFragmentByTag("SecondarySimLabelFragment")?.view }
        waitFor { screen()?.texts()?.contains("Save label") == true }
        assertTrue(screen()!!.texts().contains("Name your SIM"))
        // single() fails unless the form has exactly one text field; "Kids tablet" is 11
        // characters, within the 20 the validator allows.
        screen()!!.allViews().filterIsInstance<EditText>().single().setText("Kids tablet")
        screen()!!.allViews().filterIsInstance<Button>().single { it.text == "Save label" }.performClick()
        // backend.request returns the recorded request for this path; its method and body are
        // checked below.
        val save = backend.request("/v1/api/users/user-1/secondary_sims")
        assertEquals("POST", save.method)
        // The dropdown is never touched, so "Tablet" comes from the page's selected value.
        assertTrue(save.body.readUtf8().contains(""""name":"Kids tablet","device_name":"Tablet""""))
    }

    @Test
    fun theHomeShowsTheUsersSimsAndTheirPageIsKeptWhenTheStateIsSaved() {
        // One list widget holds four components of four types; the detail row's value carries a
        // deeplink, and the last component links to the delivery details screen.
        backend.reply("/quilt/page/secondary-sim-home", """{"widgets":[{"type":"list","header":{"title":"Your SIMs"},"components":[
            {"type":"tile-image","data":{"url":"sims.png"}},
            {"type":"tile-elevated-card-image","data":{"title":"Second SIM","image_url":"sim.png"}},
            {"type":"tile-elevated-card-detail-list","data":{"details":[{"detail":{"text":"Kids tablet","icon":"ic_status_active"},
                "value":{"text":"+81 90 1234 5678","action":{"type":"deeplink","data":{"deeplink":{"link":"selfcare://secondary-sim-label"}}}}}]}},
            {"type":"tile-action-icon-right","data":{"icon":"ic_edit"},"action":{"type":"deeplink","data":{"deeplink":{"title":"Add","link":"selfcare://secondary-sim-delivery-details"}}}}]}]}""")
        val main = backend.startMain()
        main.open("selfcare://secondary-sim-home")
        val home = { main.supportFragmentManager.findFragmentByTag("SecondarySimHomeFragment") }
        // Waits until the detail list's text is drawn, then checks the card title, the detail and
        // its value together.
        waitFor { home()?.view?.texts()?.contains("Kids tablet") == true }
        assertTrue(home()!!.requireView().texts().containsAll(listOf("Second SIM", "Kids tablet", "+81 90 1234 5678")))
        // The shown dashboard's arguments are parcelled as the activity saves its state, and read back
        val arguments = home()!!.childFragmentManager.findFragmentByTag("SphereDashboardFragment")!!.requireArguments()
        // setDataPosition(0) rewinds the parcel after writing so that readBundle reads from the
        // start of the written data.
        val parcel = Parcel.obtain().apply { writeBundle(arguments); setDataPosition(0) }
        // The bundle is read with the test's class loader, which getSerializable then uses to
        // resolve the stored QuiltResponse.
        val page = parcel.readBundle(javaClass.classLoader)!!.getSerializable("quilt_response") as QuiltResponse
        parcel.recycle()
        // The component classes must come back in the page's order, one per JSON type, so the
        // round trip neither loses a component nor turns it into another class.
        assertEquals(listOf(TileImageComponent::class, TileElevatedCardImageComponent::class, TileElevatedCardDetailListComponent::class,
            TileActionIconRightComponent::class), page.widgets.single().components!!.map { it::class })
        // Comparing Gson output checks that the read copy holds the same field values as the
        // original without relying on equals.
        assertEquals(Gson().toJson(arguments.getSerializable("quilt_response")), Gson().toJson(page))
        assertTrue(Gson().toJson(page).contains("selfcare://secondary-sim-delivery-details"))
    }

    @Test
    fun anOrderIsPlacedForTheChosenSlotOnceTheSheetIsSwiped() {
        // The pre-hook reply supplies everything the order body is checked against: the reference,
        // the user's address, and a single delivery slot from 10 to 12.
        backend.reply("/oms/secondary_sim/pre_hook_order_data", """{"pre_hook_reference":"ref-9",
            "user":{"address":{"zipcode":"1000001","address_line_1":"1 Chiyoda","block":"2","unit":"305"}},
            "delivery_slots":[{"slot_id":4,"label":"Tomorrow","time_slot":"10:00-12:00","date":"17 Dec","start_hour":10,"end_hour":12}],
            "action":{"text":"Order SIM","data":{"discount_addon":{"popup_title":"Your new SIM","popup_button":{"title":"Swipe to order"}}}}}""")
        val main = backend.startMain()
        main.open("selfcare://secondary-sim-delivery-details")
        val screen = main.supportFragmentManager.findFragmentByTag("SecondarySimOrderFragment") as SecondarySimOrderFragment
        // The button's text comes from the reply's action, so this wait ends once the pre-hook
        // data is shown; the button stays disabled until a slot is picked.
        waitFor { screen.orderNow.text == "Order SIM" }
        assertTrue(!screen.orderNow.isEnabled)
        // The slot picked in the sheet enables the order; the order sheet is swiped to confirm
        screen.deliverySlotSelector.performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SphereDeliverySlotBottomSheet") != null }
        val sheet = main.supportFragmentManager.findFragmentByTag("SphereDeliverySlotBottomSheet") as DialogFragment
        waitFor { sheet.requireView().allViews().any { it.hasOnClickListeners() } }
        // The first clickable view in the sheet is taken as the slot, since the reply offers only
        // one.
        sheet.requireView().allViews().first { it.hasOnClickListeners() }.performClick()
        assertTrue(screen.orderNow.isEnabled)
        screen.orderNow.performClick()
        // Pressing order shows a loading dialog that holds the swipe button; the button's swipe
        // listener is then called directly.
        waitFor { screen.loadingDialog?.isShowing == true }
        // A completed swipe (the finger past the button's end) hands the button to its listener
        screen.loadingDialog!!.window!!.decorView.allViews().filterIsInstance<ProSwipeButton>().single().let { it.onSwipeListener!!.onSwipe(it) }
        // The order body nests its fields under "order"; the three checks trace back to the
        // reply's reference, the slot's start_hour and the address's unit.
        val order = JSONObject(backend.request("/oms/users/user-1/secondary_sim/orders").body.readUtf8()).getJSONObject("order")
        assertEquals("ref-9", order.getString("pre_hook_reference"))
        assertEquals(10, order.getJSONObject("delivery_time").getInt("start_hour"))
        assertEquals("305", order.getJSONObject("delivery_address").getString("unit"))
    }
}
