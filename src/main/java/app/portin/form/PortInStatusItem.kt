/*
 * Builds a status card for a number port request from a PortInState, choosing its text by status.
 * The three waiting statuses produce a received-request message, a description that highlights the
 * phone number and an optional start-date clause, and a plan-dependent second description. Unless
 * the status is WAITING_RETRY, they also add a cancel button. IN_PROGRESS produces a started
 * message with a formatted start date. A circles-switch flag read from UserPreferences swaps in
 * plan-named strings, and highlightRange makes the phone number blue, larger and bold.
 */
package app.portin.form

import android.content.Context
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.addon.list.ItemRenderer
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.api.model.account.PortInState
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.map.SwitchClickListener
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.discover.landing.MultiActionClickListener
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import theme.ThemeResources
import fonts.FontLoader
import org.koin.java.KoinJavaComponent
import java.text.SimpleDateFormat
import java.util.TimeZone
import ui.expandable.CustomTypefaceSpan

class PortInStatusItem(
    val context: Context,
    val portInState: PortInState,
    listener: PortInDialogRelay
) : ItemRenderer() {

    /**
     * Assigning the relay here means PortInDialogRelay has to implement StatusActionListener.
     */
    val listener: StatusActionListener = listener
    val preferences: CredentialsPreferences
    var holder: PortInStatusItemHolder? = null

    init {
        CredentialsPreferences.cachedSession
        val app = AmApplication.instance
        // Built from the application-wide context rather than the context passed to this item.
        preferences = CredentialsPreferences(AmApplication.AppAccessor.context)
    }

    override fun getViewType(): Int = R.layout.port_in_status

    override fun createView(
        convertView: View?,
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View? {
        var view = convertView

        // Content is filled only on the first inflation for this item. A recycled view is returned
        // untouched, and a later call without one inflates a fresh layout that stays unfilled
        // because holder is already set.
        if (view == null) {
            view = inflater?.inflate(R.layout.port_in_status, parent, false)
            if (holder == null) {
                holder = view?.let { PortInStatusItemHolder(it) }

                val resources = context.resources

                // Both start hidden. They are shown only in the waiting branch when the status is
                // not WAITING_RETRY, and the disclaimer also needs the circles-switch flag.
                holder!!.cancelButton.visibility = View.GONE
                holder!!.disclaimerText.visibility = View.GONE

                val state = portInState
                val isWaitingRetry = state.status == "WAITING_RETRY"
                val userPrefs = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
                val planName = userPrefs.getRawString("plan_name")

                // WAITING, WAITING_APPROVE and WAITING_RETRY share the waiting texts; any status
                // other than these and IN_PROGRESS leaves the texts as inflated.
                val isWaiting = state.status == "WAITING" ||
                    state.status == "WAITING_APPROVE" ||
                    isWaitingRetry

                var formattedDate = ""

                if (isWaiting) {
                    // A missing flag counts as false, so the non-circles strings are the default.
                    var isCirclesSwitch = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
                        .getBooleanOr("is_circles_switch_user", false)

                    if (isCirclesSwitch) {
                        val receivedRequestText = resources.getString(
                            R.string.porting_number_received_request_circles_switch,
                            planName
                        )
                        holder!!.statusText.text = receivedRequestText
                    } else {
                        val receivedRequestText = resources.getString(R.string.porting_number_received_request)
                        holder!!.statusText.text = receivedRequestText
                    }

                    // For countryCode 1 and portingNumber 555 this yields "+1 555", which is also
                    // the substring searched for when highlighting.
                    val phoneNumber = "+${state.countryCode} ${state.portingNumber}"

                    val donorNetwork = state.currentDonorNetwork
                    // A missing donor network yields an empty name, which selects the no-donor
                    // template below.
                    val networkName = donorNetwork?.name ?: ""

                    val startDate = state.startDate

                    var portingStartString: String
                    // Picks the date clause: a month-day only for a scheduled request with a start
                    // date, otherwise a vague clause for circles-switch users, else an empty
                    // string that drops out of the sentence.
                    if (state.isScheduled && startDate != null) {
                        val dateFormat = MiscUtils.formatMonthDay(startDate)
                        portingStartString = resources.getString(
                            R.string.porting_number_waiting_description_one_defined,
                            dateFormat
                        )
                    } else if (isCirclesSwitch) {
                        portingStartString = resources.getString(R.string.porting_number_waiting_description_one_vague)
                    } else {
                        portingStartString = ""
                    }

                    val portingNumber = state.portingNumber
                    // Without a porting number the first description is hidden, since there would
                    // be no phone text to highlight.
                    if (portingNumber.isNotEmpty()) {
                        var sentencePart: String
                        if (networkName.isEmpty()) {
                            sentencePart = String.format(
                                resources.getString(R.string.porting_number_waiting_description_one_no_donor),
                                phoneNumber,
                                portingStartString
                            )
                        } else {
                            sentencePart = String.format(
                                resources.getString(R.string.porting_number_waiting_description_one),
                                phoneNumber,
                                networkName,
                                portingStartString
                            )
                        }

                        val spannable = SpannableString(sentencePart)
                        // indexOf finds the first occurrence of the formatted number in the
                        // finished sentence; if "+1 555" starts at index 10, the span covers 10 to
                        // 16.
                        val phoneStart = sentencePart.indexOf(phoneNumber)
                        val phoneEnd = phoneStart + phoneNumber.length
                        highlightRange(spannable, phoneStart, phoneEnd)
                        holder!!.descriptionOne.text = spannable
                        holder!!.descriptionOne.visibility = View.VISIBLE
                    } else {
                        holder!!.descriptionOne.visibility = View.GONE
                    }

                    val descTwoTemplate = resources.getString(R.string.porting_number_waiting_description_two)
                    // Circles-switch users see their plan name; others see a generic current-plan
                    // label.
                    val planLabel = if (isCirclesSwitch) {
                        planName
                    } else {
                        resources.getString(R.string.porting_number_waiting_description_two_current)
                    }
                    val descTwoText = String.format(descTwoTemplate, planLabel, preferences.accessToken)
                    holder!!.descriptionTwo.text = descTwoText

                    // For WAITING_RETRY the cancel button and disclaimer keep the hidden state set
                    // above and get no click listener.
                    if (!isWaitingRetry) {
                        holder!!.cancelButton.visibility = View.VISIBLE
                        if (isCirclesSwitch) {
                            val disclaimerText = context.getString(
                                R.string.porting_number_cancel_request_circles_switch_disclaimer,
                                planName
                            )

                            holder!!.disclaimerText.text = disclaimerText
                            holder!!.disclaimerText.visibility = View.VISIBLE
                        }

                        holder!!.cancelButton.setOnClickListener(ViewClickDispatcher(8, this@PortInStatusItem))
                    }
                } else if (state.status == "IN_PROGRESS") {
                    val statusMsg = resources.getString(R.string.porting_number_initiated)
                    holder!!.statusText.text = statusMsg

                    val phoneNumber = "+${state.countryCode} ${state.portingNumber}"
                    val startDate = state.startDate

                    // formattedDate stays empty when there is no start date or when formatting
                    // throws, which leaves an empty slot in the started description.
                    if (startDate != null) {
                        try {
                            val tz = TimeZone.getDefault()
                            // A year letter count other than two prints the full numeric year, and
                            // the quoted characters print as written; the device's default time
                            // zone is set explicitly.
                            val sdf = SimpleDateFormat("yyy'年' MM'月' dd'日'")
                            sdf.setTimeZone(tz)
                            formattedDate = sdf.format(startDate)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    val descOneText = String.format(
                        resources.getString(R.string.porting_number_started_description_one),
                        phoneNumber
                        ,
                        formattedDate
                    )
                    // Unlike the waiting branch, this branch does not change the description's
                    // visibility, so it keeps the layout's own setting.
                    val spannable2 = SpannableString(descOneText)
                    val phoneStart2 = descOneText.indexOf(phoneNumber)
                    val phoneEnd2 = phoneStart2 + phoneNumber.length
                    highlightRange(spannable2, phoneStart2, phoneEnd2)
                    holder!!.descriptionOne.text = spannable2

                    val descTwoText = resources.getString(R.string.porting_number_started_description_two)
                    holder!!.descriptionTwo.text = descTwoText
                }

                holder!!.helpButton.setOnClickListener(SwitchClickListener(7, this))

                holder!!.helpLabel.setOnClickListener(MultiActionClickListener(2, this))
            }
        }

        return view
    }

    override fun bindData(data: BaseDataModel?) {}

    /**
     * Applies three spans over [startIndex, endIndex) with flags 0: the theme-resolved blue
     * colour, an absolute size of 18 dp converted to pixels, and the bold Roboto typeface.
     */
    fun highlightRange(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        val color = ThemeResources.ColorResolver.resolve(context, R.color.blue)

        // Spans are set only when the end fits within the text and the start lies before its
        // length; otherwise the string is left unstyled.
        if (spannableString.length >= endIndex && spannableString.length > startIndex) {
            spannableString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, 0)

            var fontSize = ViewUtils.dpToPx(18.0f, context)
            spannableString.setSpan(AbsoluteSizeSpan(fontSize), startIndex, endIndex, 0)

            // A font load failure, including a null result that hits the !! as a
            // NullPointerException, is caught and printed, and the colour and size spans stay in
            // place.
            try {
                var typeface = FontLoader.load(R.font.roboto_bold, context)!!
                spannableString.setSpan(CustomTypefaceSpan(typeface), startIndex, endIndex, 0)
            } catch (exception: RuntimeException) {
                exception.printStackTrace()
            }
        }
    }

    inner class PortInStatusItemHolder(view: View) {
        val statusText: TextView = view.findViewById(R.id.status_text)

        init {
            // The image view is looked up but not kept
            val imageView: ImageView = view.findViewById(R.id.image_view)
        }

        val descriptionOne: TextView = view.findViewById(R.id.description_one)
        val descriptionTwo: TextView = view.findViewById(R.id.description_two)
        val helpButton: TextView = view.findViewById(R.id.help_button)
        val helpLabel: TextView = view.findViewById(R.id.help_label)
        val cancelButton: TextView = view.findViewById(R.id.cancel_button)
        val disclaimerText: TextView = view.findViewById(R.id.porting_number_cancel_circles_switch_disclaimer_text)
    }

    /**
     * Callbacks for the cancel and help actions; this class only stores the listener and hands
     * itself to the click dispatchers.
     */
    interface StatusActionListener {
        fun onCancelRequested()
        fun onHelpRequested(topic: String)
    }
}
