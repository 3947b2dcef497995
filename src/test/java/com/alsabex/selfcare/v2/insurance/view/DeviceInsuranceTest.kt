/*
 * Three insurance flows through the running app, each driven by canned replies and deeplinks. The
 * first shows the lapsed cover from /insurance/home and checks that the restart button posts a
 * checkout with the insurance detail id. It then opens the cancel link and follows its PUT to the
 * success fragment. The second checks that a reply holding only the plan section still shows the
 * plan. The third turns insurance on through remote config and walks from the profile row through
 * the product list to the device form. There it checks that the image row asks for an image.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.View
import android.widget.Button
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The insurance link shows the user's lapsed device cover; restarting it checks the product out; the cancel link sends a cancellation and shows its result; the profile's insurance row leads to the device form. */
@RunWith(RobolectricTestRunner::class)
class DeviceInsuranceTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theInsuranceLinkShowsThePlanAndRestartChecksItOut() {
        // The restart section supplies the Restart now text that is awaited, and
        // insurance.detail.id ins-1 is what the checkout must send as product_code.
        backend.reply("/insurance/home", """{"content": {"status": "unsubscribed", "insurance": {"detail": {"id": "ins-1"}},
            "section": {"feature": {"title": "Device cover"}, "plan": {"title": "My plan", "items": [{"title": "Monthly", "value": "¥500"}]},
            "manage": {"items": []}, "sum_insured": {"items": []}, "restart": {"text": "Lapsed", "button": {"title": "Restart now"}}}}}""")
        val main = backend.startMain()
        main.open("selfcare://shop-insurance-details")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "Restart now" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Device cover", "My plan", "Monthly", "¥500")))

        screen.findViewById<Button>(R.id.restart_subs_btn).performClick()
        val checkout = backend.request("/shop/checkout")
        assertEquals("POST", checkout.method)
        assertTrue(checkout.body.readUtf8().contains("\"product_code\":\"ins-1\""))

        // The cancel link shows the policy the server names; Cancel sends the cancellation and the result screen follows.
        backend.reply("/insurance/cancel/", """{"result": {"policy_no": {"title": "Policy", "value": "P-77"}, "page_texts": {"action": "Cancel cover"}}}""")
        main.open("selfcare://cancel-personal-accident-insurance")
        // single asserts that exactly one OrderCancelFragment is present after the cancel link
        // opens.
        val cancel = main.supportFragmentManager.fragments.filterIsInstance<OrderCancelFragment>().single().requireView()
        waitFor { "P-77" in cancel.texts() }
        cancel.findViewById<Button>(R.id.cancel_button).performClick()
        // Waits until a PUT to /insurance/cancel/ is recorded; the path, trailing slash included,
        // must match exactly.
        waitFor { backend.sent.any { it.method == "PUT" && it.path == "/insurance/cancel/" } }
        val done = { main.supportFragmentManager.fragments.filterIsInstance<OrderCancelSuccessFragment>().firstOrNull()?.view }
        waitFor { done() != null }
        assertTrue(done()!!.texts().contains(main.getString(R.string.cancel_success_title)))
    }

    @Test
    fun aCoverReplyWithOnlyThePlanSectionShowsThePlan() {
        // The feature, manage, sum_insured and restart sections are all missing here, and the
        // screen must still show the plan's items.
        backend.reply("/insurance/home", """{"content": {"status": "subscribed", "section": {"plan": {"title": "My plan", "items": [{"title": "Monthly", "value": "¥500"}]}}}}""")
        val main = backend.startMain()
        main.open("selfcare://shop-insurance-details")
        // Seeing the plan's value on screen is this test's whole check.
        waitFor { "¥500" in main.findViewById<View>(R.id.root_container).texts() }
    }

    @Test
    fun theProfilesInsuranceRowLeadsToTheDeviceFormWhoseScreenshotTapPicksAnImage() {
        // Partner id 7 from this reply is what the products/7/policies request is made for.
        backend.reply("/insurance/policies", """{"code": 0, "data": {"partners": [{"id": 7, "title": "Phone cover"}]}}""")
        backend.reply("/insurance/products/7/policies", """{"code": 0, "data": {"policies": [{"id": 3, "title": "Screen plan"}]}}""")
        val main = backend.startMain()
        // Set after the app starts and before the profile link is opened.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("insurance_enabled" to true))
        main.open("selfcare://profile")
        val screen = main.window.decorView
        waitFor { "Phone cover" in screen.texts() }
        screen.findViewById<View>(R.id.list_item_insurance_device_action_btn).performClick()
        waitFor { "Screen plan" in screen.texts() }
        main.supportFragmentManager.findFragmentByTag("InsuranceProductFrgmnt")!!.requireView().findViewById<View>(R.id.fragment_insurance_next).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("InsuranceDeviceFragment")?.view != null }
        main.supportFragmentManager.findFragmentByTag("InsuranceDeviceFragment")!!.requireView().findViewById<View>(R.id.fragment_insurance_device_imei_view).performClick()
        assertEquals("image/*", shadowOf(main).nextStartedActivity.type)
    }
}
