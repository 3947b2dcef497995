package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The bindings hand their views to their bases by position; the screens read them from the base
 * by name. Each name must reach the view with the matching id.
 */
@RunWith(RobolectricTestRunner::class)
class BindingBaseSlotsTest {

    private fun inflate(layout: Int): View =
        LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null, false)

    @Test
    fun roamingCardNamesReachTheirViews() {
        val binding: RoamingInfoCardBinding = RoamingStatusBinding(null, inflate(R.layout.intl_settings_roaming_card))
        assertEquals(R.id.title_text, binding.titleText.id)
        assertEquals(R.id.subtitle_text, binding.subtitleText.id)
        assertEquals(R.id.tv_roaming_status, binding.valueText.id)
        assertEquals(R.id.processing_text, binding.detailText.id)
        assertEquals(R.id.subscribe_button, binding.toggle.id)
        assertEquals(R.id.button_layout, binding.rootLayout.id)
        assertEquals(R.id.list_layout, binding.listLayout.id)
    }

    @Test
    fun billHistoryNamesReachTheirViews() {
        // The mapper makes this binding for the layout; the timeline's history row and the history screen read it as the base.
        val binding: ListLoadingBaseBinding = LayoutBillHistoryBinding(null, inflate(R.layout.layout_bill_history))
        assertEquals(R.id.recyclerView, binding.recyclerView.id)
        assertEquals(R.id.listContainer, binding.listContainer.id)
        assertEquals(R.id.progressBar, binding.progressBar.id)
        assertEquals(R.id.actionButton, binding.stateBinding.actionButton.id)
    }

    @Test
    fun billTimelineRowNamesReachTheirViews() {
        val service: EmailBillSwitchBinding = EmailBillSwitchBindingImpl(null, inflate(R.layout.intl_bills_au_service_item))
        assertEquals(R.id.bill_summary_email_card_view_title, service.titleText.id)
        assertEquals(R.id.tv_au_service_title, service.subtitleText.id)
        assertEquals(R.id.tvAdditionalText, service.additionalInfoText.id)
        assertEquals(R.id.tvLearnMore, service.actionText.id)
        assertEquals(R.id.swToggle, service.toggleSwitch.id)

        val carrier: CarrierBillBinding = CarrierBillBinding2(null, inflate(R.layout.layout_bill_carrier_billing))
        assertEquals(R.id.tv_carrier_bill_charges_header, carrier.titleText.id)
        assertEquals(R.id.tv_carrier_bill_charges_amount, carrier.amountText.id)
    }
}
