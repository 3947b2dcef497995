/*
 * Shows a bottom sheet dialog that describes one product variant at a time, along with a start
 * time, a start date and an end date six days later. Construction inflates the layout, then binds
 * the first variant and the current Singapore time. With more than one variant, the counter view
 * lists them and a subscription to the shared unit subject rebinds the sheet on each selection.
 * dismiss clears that subscription before the dialog closes.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop

import android.text.format.DateUtils
import android.view.View
import analytics.AnalyticsTracker
import androidx.appcompat.widget.j_2
import androidx.core.view.isVisible
import com.alsabex.api.model.shop.ProductVariantsItem
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.noncircles.ui.container.ContainerClickListener
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import app.circles.tracking.ShopAnalytics
import app.ui.binding.PlanDetailBinding

/**
 * The list must hold at least one variant, because selectedVariant is taken from list.first()
 * during construction.
 */
class TelcoShopBottomSheet(
    context: MainActivity,
    val viewModel: TelcoShopViewModel,
    list: MutableList<ProductVariantsItem>,
    val shopInstrumentation: ShopAnalytics
) : BottomSheetDialog(context, R.style.BottomSheetDialog) {
    /**
     * Holds the counter selection subscription; dismiss clears it.
     */
    private val disposables = CompositeDisposable()
    private val tracker = j_2()
    /**
     * Starts as the current moment in Singapore. updateDateViews replaces it with the zeroed-hour
     * calendar when the date is not today.
     */
    var selectedDate: Calendar = getSingaporeCalendar()
    /**
     * Tracks the variant currently shown; the counter subscription replaces it on each non-null
     * emission.
     */
    var selectedVariant: ProductVariantsItem = list.first()
    /**
     * Inflated without a parent and attached as the dialog content in init, before any view is
     * bound.
     */
    private val binding: PlanDetailBinding =
            PlanDetailBinding.bind(layoutInflater.inflate(R.layout.bottom_sheet_telco_shop, null, false))

    /** Whether back and outside touches dismiss the sheet (the dialog keeps only a setter). */
    @get:JvmName("isSheetCancelable") @set:JvmName("setSheetCancelable") // the dialog's own are final
    var isCancelable: Boolean = true
        set(value) {
            // The value is stored before being passed to the dialog, so the getter reports what
            // was last set.
            field = value
            setCancelable(value)
        }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Now, in the Singapore zone that the sheet's dates are picked in. */
        fun getSingaporeCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Singapore"))
    }

    init {
        setContentView(binding.root)
        if (list.isNotEmpty()) {
            // Binding here also sends one analytics event, for the first variant.
            bindVariant(selectedVariant)
            updateDateViews(selectedDate = selectedDate)
            binding.menuButton.setOnClickListener { dismiss() }
            binding.changeDateContainer.setOnClickListener(DailyPackClickListener(19, this))
            binding.menuItemPrice.setOnClickListener(ContainerClickListener(this, binding.menuItemPrice, context))
            // Setting any click listener makes the box clickable, so taps on it are consumed here
            // and do nothing.
            binding.descriptionBox.setOnClickListener { }
            if (list.size > 1) {
                binding.counter.setList(list)
                // The subject is reached through its holder, not through binding.counter. The
                // subscription lasts until dismiss clears it.
                disposables += ProductUnitCounterView.UnitSubjectHolder.unitSubject
                    .subscribe {
                        // Null emissions are ignored. Each non-null emission rebinds the whole
                        // sheet and fires another analytics event.
                        it?.let {
                            selectedVariant = it
                            bindVariant(selectedVariant)
                        }
                    }
            } else {
                binding.counter.setVisibility(View.GONE)
            }
        }
    }

    private fun bindVariant(variant: ProductVariantsItem) {
        // Identifies the variant for analytics; a null id is sent as an empty string.
        val variables = mapOf(
            "identifier" to variant.id.orEmpty(),
            "identifierType" to "boost"
        )

        // Fires on every bind, including the initial one, as a click on the roaming popup.
        AnalyticsTracker.instance.track(
            resourceId = R.string.shop_roaming_popup,
            viewIdentifierType = ViewIdentifierType.uuid,
            userAction = UserAction.click,
            name = listOf(R.string.shop_roaming_popup),
            variables = variables
        )

        binding.run {
            usedText.text = variant.usage
            subtitleText.text = variant.subtitle
            reservedText.text = variant.extra
            dateText.text = variant.date
            // A null changeDate or popupButton leaves that text null.
            titleText.text = variant.changeDate?.title
            menuItemPrice.setText(variant.popupButton?.title)

            val descriptionText = variant.description
            // This shows the description, or hides it when the variant has none.
            if (descriptionText.isNullOrEmpty().not()) {
                binding.descriptionText.text = descriptionText
                binding.descriptionText.isVisible = true
            } else {
                binding.descriptionText.isVisible = false
            }

            // Sections stay untouched when the variant has no max quantity.
            variant.maxQuantity?.let { maxQuantity ->
                when {
                    // Variants built by ShopRepo get -1 when maxQuantity is missing, so they fall
                    // through to GONE; zero also hides the sections.
                    maxQuantity > 0 -> {
                        setSectionVisibility(View.VISIBLE)
                    }

                    else -> {
                        setSectionVisibility(View.GONE)
                    }
                }
            }
        }
    }


    /**
     * Writes the start time, start date and end date for the given calendar. For a day other than
     * today, the time shows midnight: hour and minute are zeroed on the passed Calendar itself,
     * which then also becomes selectedDate.
     */
    fun updateDateViews(
        selectedDate: Calendar,
    ) {
        var dateMillis = selectedDate.time
        val time = when {
            DateUtils.isToday(dateMillis.time) -> SimpleDateFormat(
                "hh:mm aa",
                Locale.ENGLISH
            )
                .format(dateMillis)

            else -> {
                // For example, a later day at 15:42 becomes 00:00 and is shown as "12:00 AM".
                // Seconds and milliseconds are left as they were.
                selectedDate.set(Calendar.HOUR_OF_DAY, 0)
                selectedDate.set(Calendar.MINUTE, 0)
                this.selectedDate = selectedDate
                dateMillis = selectedDate.time
                SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(dateMillis)
            }
        }
        binding.statusText.text = time
        // Weekday and month names come out in English regardless of the device locale.
        val formattedDate = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).format(dateMillis)

        binding.actionsText.text = formattedDate

        // A separate calendar is used so the selected one is not moved. Adding 6 days makes a
        // Monday start end on the following Sunday.
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = dateMillis
        calendar.add(Calendar.DAY_OF_MONTH, 6)
        val futureDate = calendar.time

        binding.remainingText.text = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).format(futureDate)
    }

    override fun dismiss() {
        // Clearing first stops the shared unit subject from rebinding this sheet after it closes.
        // clear, unlike dispose, leaves the container reusable.
        disposables.clear()
        super.dismiss()
    }

    /**
     * Applies one visibility to all five detail views so they always show or hide together.
     */
    private fun setSectionVisibility(visibility: Int) {
        with(binding) {
            priceCard.visibility = visibility
            actionsList.visibility = visibility
            detailsList.visibility = visibility
            planText.visibility = visibility
            counterPercentage.visibility = visibility
        }
    }

}
