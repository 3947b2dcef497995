/*
 * Lets the user choose a start date for a passport activation, sends the activation request, and
 * opens a result screen. onViewCreated reads the passport id, countries and expiry from the
 * arguments, wires the buttons and observes the view model's state. A calendar click opens a
 * DatePickerDialog that allows dates from now up to the expiry. The picked date is kept in
 * selectedDate and copied into the view model. activate() starts the request, and the observer
 * sends success or error to SphereActivatePassportResultFragment. Arguments must be set through
 * Factory before the view is created, or onViewCreated throws.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import app.ui.ScreenHost
import tracking.ClickTracker
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.kddi.kdla.jp.R
import dateformat.DateFormatting
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import jalvanix.PassportTracker

internal class SphereActivatePassportFragment : MVVMBaseFragment() {
    companion object {
        /**
         * Passed as the dialog's theme resource id, where 0 makes DatePickerDialog use the
         * context's default dialog theme.
         */
        const val DATE_PICKER_THEME = 0
    }
    /**
     * The initial label and picked dates use the same pattern, so the label looks the same before
     * and after a pick.
     */
    private val datePattern: String = "EEE, dd MMM"
    internal val activateViewModel: SphereActivatePassportViewModel by viewModel()
    internal val sharedViewModel: SpherePassportViewModel by sharedViewModel()
    /**
     * Set in onViewCreated, which runs before any calendar click can call selectActivationDate,
     * where it becomes the picker's maxDate.
     */
    private lateinit var activationExpiry: Instant
    internal val tracker: PassportTracker by inject()
    internal var listener: ScreenHost? = null
    /**
     * Stays null until the user confirms a date in the picker; it then preselects that date when
     * the picker reopens and is sent again by activate().
     */
    private var selectedDate: ZonedDateTime? = null
    /**
     * Picked dates are built at midnight in UTC, and the "is it today" check takes the device's
     * current date, as the picker shows it, at midnight in UTC too, so both sides share one zone.
     */
    private val zone = ZoneId.of("UTC")

    override fun getViewModel(): SphereActivatePassportViewModel {
        return activateViewModel
    }

    override fun getInitialMessage(): String {
        return "SphActivatePassport"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host activity is not a ScreenHost, and then every listener?.finish() and
        // moveTo() call does nothing.
        listener = context as? ScreenHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createView(
            inflater,
            inflater.inflate(R.layout.fragment_sphere_activate_passport, container, false),
            container,
            activateViewModel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments =
            arguments ?: throw IllegalStateException("Expecting extras, found none".toString())

        // getString returns null if the key is absent, so passportId can be null.
        getViewModel().passportId = arguments.getString("x-passport-id")

        val tvRoam = requireView().findViewById<TextView>(R.id.tvRoam)
        tvRoam.text = arguments.getString("x-countries")
        // A missing key or a value of another type makes this cast throw.
        activationExpiry = arguments.getSerializable("x-exp-date") as Instant
        val btnActivate = view.findViewById<Button>(R.id.bActivate)
        btnActivate.setOnClickListener { activate() }

        val tvLater = view.findViewById<TextView>(R.id.tvLater)

        tvLater.setOnClickListener {
            listener?.finish()
        }

        val tvDate = view.findViewById<TextView>(R.id.tvDate)
        // Uses the device's default zone, while picked dates are built in UTC.
        val now = ZonedDateTime.now()
        tvDate.text = DateFormatting.format(now, datePattern)

        // Nothing is fetched on entry, and the request starts only in activate(), so the view
        // model is marked as loaded up front.
        getViewModel().isInitialLoading.value = false

        getViewModel().hasLoaded.value = true

        getViewModel().isFirstVisit.value = false

        getViewModel().getData().observe(viewLifecycleOwner) {
            when (it) {
                is SphereActivatePassportViewModel.ActivateViewState.ActivateSuccessState -> {
                    // The result screen reads "success_msg" with getParcelable, so these key names
                    // must match on both sides.
                    listener?.moveTo(
                        SphereActivatePassportResultFragment.Factory.newInstance(
                            Bundle().apply {
                                putParcelable(
                                    "success_msg",
                                    it.response
                                )
                            }
                        )
                    )
                    // The passport screen reloads, so it shows the passport as activated.
                    sharedViewModel.onRefreshData()
                }
                is SphereActivatePassportViewModel.ActivateViewState.ActivateErrorState -> {

                    // The exception message may be null, and the result screen then shows its
                    // default error label.
                    listener?.moveTo(
                        SphereActivatePassportResultFragment.Factory.newInstance(
                            Bundle().apply {
                                putString(
                                    "error_msg",
                                    it.exeption.message
                                )
                                putBoolean("is_error", true)
                            }
                        )
                    )
                }
                else -> Unit
            }
        }

        view.findViewById<ImageView>(R.id.ivCalendar).setOnClickListener {
            selectActivationDate(this, it)
        }
        view.findViewById<TextView>(R.id.tvCalendar).setOnClickListener {
            selectActivationDate(this, it)
        }
        tracker.trackViewActivationPage()

    }

    /** The activate button (also dailypack ViewClickDispatcher 22). */
    internal fun activate() {
        // Without a picked date the view model's default start date (today, UTC) is sent.
        selectedDate?.let { getViewModel().selectedDate = it }
        // The outcome does not come back here but through the getData() observer set up in
        // onViewCreated.
        activateViewModel.onRefreshData()
    }

    internal fun selectActivationDate(fragment: SphereActivatePassportFragment, view: View) {
        ClickTracker.onClick(view)
        // Starts at the current date, or at the earlier pick if there is one.
        val cal = Calendar.getInstance()
        selectedDate?.let {
            cal.set(YEAR, it.year)
            // monthValue runs 1–12 and Calendar.MONTH runs 0–11, so a March pick (3) becomes 2.
            cal.set(MONTH, it.monthValue - 1)
            cal.set(DAY_OF_MONTH, it.dayOfMonth)
        }


        val listener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                // The picker's month is 0-based, so month + 1 turns it back into a 1-based month
                // for ZonedDateTime.
                var selectedDateTime =
                    ZonedDateTime.of(year, month + 1, dayOfMonth, 0, 0, 0, 0, zone)
                val todayAtStartOfDateAtZone = LocalDate.now().atStartOfDay(zone)
                // Both values are midnight UTC, so the gap is a whole number of days and is 0 only
                // for the same date; tomorrow gives -1.
                val days = Duration.between(selectedDateTime, todayAtStartOfDateAtZone).toDays()
                if (days == 0L)
                    AppLogger.debug("Today is the selected day! passing full DateTime").also {
                        // If today is picked, the current UTC instant is used instead of a
                        // midnight that has already passed.
                        selectedDateTime = ZonedDateTime.now(zone)
                    }
                AppLogger.info("Selected date: $selectedDateTime")
                // The field lets the picker reopen on this date, and the view-model copy is what
                // the request sends.
                selectedDate = selectedDateTime
                val tvDate = requireView().findViewById<TextView>(R.id.tvDate)
                tvDate.text = DateFormatting.format(selectedDateTime, datePattern)
                getViewModel().selectedDate = selectedDateTime
            }
        }
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            DATE_PICKER_THEME,
            listener,
            cal.get(YEAR),
            cal.get(MONTH),
            cal.get(DAY_OF_MONTH)
        )
        datePickerDialog.datePicker.maxDate = activationExpiry.toEpochMilli()
        // Days before today can't be picked.
        datePickerDialog.datePicker.minDate = Instant.now().toEpochMilli()
        datePickerDialog.show()
    }

    override fun getScreenTag(): String = "SphActivatePassport"

    object Factory {
        /**
         * The bundle must hold "x-passport-id", "x-countries" and an Instant under "x-exp-date".
         */
        fun newInstance(bundle: Bundle): SphereActivatePassportFragment {
            val fragment = SphereActivatePassportFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
