/*
 * Walks through ordering the card from the sphere link for a user without one, then back to the
 * card's dashboard. orderTheCard stubs the home, products, profile, countries, prehook, order and
 * status replies. It fills the form (delivery slot, gender, consent box), checks out, asserts that
 * the sent order carries slot 7 and waits for the card confirmation. It then swaps the home reply
 * for a completed account and returns the activity with a lookup of the tutorial dialog's view.
 * The two tests leave the confirmation by the host's back navigation or by the confirmation's
 * cancel button, and each expects the tutorial title from the products reply.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.session2.UserInfo
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView
import com.kddi.kdla.jp.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/**
 * A user without the travel card orders it from the sphere link: picks a delivery slot the server offers, buys, and the
 * order sent carries that slot; back on the card's dashboard, by the back arrow or the confirmation's button, its intro
 * shows the server's tutorial cards.
 */
@RunWith(RobolectricTestRunner::class)
class SphereCardOrderTest {
    @get:Rule val backend = Backend()

    /**
     * Clears the real-spinner property that orderTheCard sets, after each test, so it does not
     * carry over into later tests in the same JVM.
     */
    @After fun realSpinnerSelectionOff() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    /** Orders the card with the server's delivery slot, up to the card's confirmation; returns the app and the sphere's home screen. */
    private fun orderTheCard(): Pair<MainActivity, () -> View?> {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"unavailable","products":{"sphere":{"id":"SPH001"},"passport":{"id":"PSP001"}},
            "data":{"sphere_enabled":false}}""")
        backend.reply("/sphere/users/user-1/products", """{"product_features":[],"tutorial_cards":[{"page_no":1,
            "main_img_uris":{"type":"png","url":"https://img.test/1.png"},"title":"Pay abroad in one tap","message":"Top up first"}]}""")
        backend.reply("/users", """{"email_confirmed":true}""")
        backend.reply("/shop/countries", """[{"code":"JP","name":"Japan"}]""")
        // Slot 7, with time 9am-12pm, is the one the slot sheet lists and the one the order body
        // must carry.
        backend.reply("/shop/orders/prehook", """{"delivery_slots":[{"slot_id":7,"label":"Monday","time_slot":"9am-12pm"}],"user":{"name":"Ann Lee",
            "email":"ann@example.com","nationality":"JP","address":{"zipcode":"123456","address_line_1":"1 Main St","block":"10","unit":"01-02"}}}""")
        backend.reply("/shop/orders", """{"order_ref":"R1"}""")
        backend.reply("/shop/orders/R1/status", """{"status":"success"}""")
        // Robolectric's spinner otherwise reports each setSelection at once, before layout, with a null view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val main = backend.startMain()
        KoinJavaComponent.get<UserInfo>(UserInfo::class.java).setPhone("ann@example.com") // the home's own profile load is skipped
        main.open("selfcare://sphere")
        val ekyc = { main.supportFragmentManager.findFragmentByTag("SphereEkycFragment")!!.childFragmentManager }
        // Waits until the form's view model holds user data, so the form is populated before the
        // test touches it.
        waitFor { (ekyc().findFragmentByTag("SphereCardOrderFragmentV2") as? SphereCardOrderFragmentV2)?.getViewModel()?.userLiveData?.value != null }

        val form = ekyc().findFragmentByTag("SphereCardOrderFragmentV2")!!.requireView()
        form.findViewById<View>(R.id.delivery_slot_selector).performClick()
        waitFor { ekyc().findFragmentByTag("SphereDeliverySlotBottomSheet")?.view?.allViews()?.any { it is TextView && it.text == "9am-12pm" } == true }
        ekyc().findFragmentByTag("SphereDeliverySlotBottomSheet")!!.requireView().allViews().filterIsInstance<TextView>()
            .first { it.text == "9am-12pm" }.let { (it.parent as View).performClick() }
        form.findViewById<SpinnerErrorView>(R.id.gender_spinner).setSelection(1)
        // Marks the box pressed before clicking it, as a finger press would.
        form.findViewById<CheckBox>(R.id.conformation_check_box).apply { isPressed = true; performClick() }
        waitFor { false }
        form.findViewById<View>(R.id.order_now).performClick()
        waitFor { ekyc().findFragmentByTag("SphereOrderConfirmationFragment")?.view != null }
        ekyc().findFragmentByTag("SphereOrderConfirmationFragment")!!.requireView().findViewById<View>(R.id.checkout).performClick()
        assertTrue(backend.request("/shop/orders").body.readUtf8().contains("\"slot_id\":7"))
        waitFor { ekyc().findFragmentByTag("SphereCardConfirmationFragment") != null }
        assertNotNull(ekyc().findFragmentByTag("SphereCardConfirmationFragment"))

        // Served from here on, so the dashboard reached after leaving the flow sees a completed
        // account with the card enabled.
        backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"sphere_enabled":true}}""")
        // The intro is looked up lazily in the sphere fragment's child manager; the sphere
        // fragment must exist by then, and a null view means the tutorial is not shown yet.
        return main to { main.supportFragmentManager.findFragmentByTag("SphereFragment")!!.childFragmentManager.findFragmentByTag("TutorialDialogFragment")?.view }
    }

    @Test
    fun theDeliverySlotPickedOnTheCardOrderIsSentWithTheOrder() {
        val (main, intro) = orderTheCard()
        // The toolbar's back arrow, from the card's confirmation to its dashboard.
        (main.supportFragmentManager.findFragmentByTag("SphereEkycFragment") as BaseFragment).navigateBack()
        waitFor { intro() != null }
        assertTrue(intro()!!.texts().contains("Pay abroad in one tap"))
    }

    @Test
    fun theConfirmationsButtonLeavesTheOrderForTheCardsDashboard() {
        val (main, intro) = orderTheCard()
        main.supportFragmentManager.findFragmentByTag("SphereEkycFragment")!!.childFragmentManager
            .findFragmentByTag("SphereCardConfirmationFragment")!!.requireView().findViewById<View>(R.id.cancelButton).performClick()
        waitFor { intro() != null }
        assertTrue(intro()!!.texts().contains("Pay abroad in one tap"))
    }
}
