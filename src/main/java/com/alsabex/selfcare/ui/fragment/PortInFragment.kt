package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.alsabex.api.model.account.PortInState
import com.alsabex.selfcare.core.di.ImageLoader
import com.kddi.kdla.jp.R
import theme.ThemeResources
import app.addon.list.HomeLayoutHolder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Lists the choices for one port-in form field. optionType selects the list: 2 shows donor
 * networks and 3 shows start dates. Any other value gives an empty list.
 */
class PortInFragment : BaseFragment() {
    var portInState: PortInState? = null
    var optionType = 0
    lateinit var mItemHolder: HomeLayoutHolder
    var listener: PortInOptionListener? = null

    override fun getInitialMessage(): String {
        return ""
    }

    override fun getToolbarTitle(): String {
        // 2 lists the donor networks, 3 lists the possible start dates
        return when (optionType) {
            2 -> resources.getString(R.string.porting_number_donor_telco_text)
            3 -> resources.getString(R.string.porting_number_date_text)
            else -> ""
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host activity must implement PortInOptionListener, or this cast throws
        // ClassCastException on attach.
        listener = activity as PortInOptionListener
    }

    interface PortInOptionListener {
        fun onOptionSelected(optionType: Int, index: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (arguments != null) {
            // Without arguments, portInState stays null and optionType stays 0, so the list shows
            // nothing.
            portInState = requireArguments().getSerializable("port_in_model_key") as PortInState?
            optionType = requireArguments().getInt("port_in_form_item")
        }
        val rootView = inflater.inflate(R.layout.fragment_base_layout, container, false)
        mItemHolder = HomeLayoutHolder(rootView, ImageLoader.getRequestManager(this))
        mItemHolder.homeList?.setDivider(ColorDrawable(ThemeResources.ColorResolver.resolve(requireContext(), R.color.divider_color)))
        mItemHolder.homeList?.dividerHeight = 1
        mItemHolder.homeList?.setBackgroundResource(R.color.white)
        // Pull-to-refresh is off because the rows come only from the arguments.
        mItemHolder.refreshLayout.isEnabled = false
        // Rows are added in the same order as donorNetworkList or startDates, so a row position is
        // also the index into that list.
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.list_item_option, R.id.text_value)
        if (optionType == 2) {
            if (portInState != null) {
                for (i in portInState!!.donorNetworkList.indices) {
                    adapter.add(portInState!!.donorNetworkList[i].name)
                }
            }
        } else if (optionType == 3) {
            if (portInState != null) {
                for (i in portInState!!.startDates.indices) {
                    val startDate = portInState!!.startDates[i]
                    var day: String
                    try {
                        if (startDate != null) {
                            // Formats the month name, a two-digit day, a quoted literal character,
                            // then the weekday name. It uses the default locale and time zone.
                            val formatter: DateFormat = SimpleDateFormat("MMMM dd'\u65e5' - EEEE")
                            formatter.timeZone = TimeZone.getDefault()
                            day = formatter.format(startDate)
                        } else {
                            // A null date still adds an empty row, which keeps row positions lined
                            // up with startDates.
                            day = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A formatting failure also adds an empty row instead of skipping one, for
                        // the same alignment.
                        day = ""
                    }
                    adapter.add(day)
                }
            }
        }
        mItemHolder.homeList?.setAdapter(adapter)
        mItemHolder.homeList?.setOnItemClickListener(DropdownItemClickListener(this))
        return mItemHolder.rootView
    }

    override fun getScreenTag(): String {
        return "d1"
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
