/*
 * Shows the marketing settings screen. It finds its views in onCreateView, then wires the save
 * button and three view model LiveData streams to numbered helper listeners, and finally asks the
 * view model to load.
 */
package com.alsabex.selfcare.v2.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.discover.dailypack.DailyPackEventObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver2
import com.alsabex.selfcare.dreamplan.TaggedObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The marketing communication preferences (deep link settings/communications, screen 3023): the
 * options as toggles, a header text and link, and a save button that is enabled while there are
 * changes.
 */
class MarketingSettingsFragment : BaseFragment() {
    /**
     * Koin creates the view model lazily on first access, scoped to this fragment.
     */
    val viewModel by viewModel<MarketingSettingsViewModel>()
    /**
     * These view references are null until onCreateView runs, hence the safe calls below.
     */
    var recyclerView: RecyclerView? = null
    var tvLink: TextView? = null
    var tvDescription: TextView? = null
    var saveButton: Button? = null

    override fun getScreenTag(): String = "MarketingSettingsFragment"

    override fun getInitialMessage(): String = "Marketing Settings"

    override fun getToolbarTitle(): String = getString(R.string.settings_marketing_title)

    /**
     * This only widens the visibility to public; the result is the base class's.
     */
    public override fun usesCustomToolbar(): Boolean = super.usesCustomToolbar()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_marketing_settings, container, false)
        recyclerView = view.findViewById(R.id.rvMarketingSettings)
        tvLink = view.findViewById(R.id.tvLink)
        tvDescription = view.findViewById(R.id.tvDescription)
        saveButton = view.findViewById(R.id.btnSave)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button starts off; later its enabled state comes from the hasChanges observer
        // registered below.
        saveButton?.isEnabled = false
        saveButton?.setOnClickListener(DailyPackClickListener(18, this))
        // All three observers use viewLifecycleOwner, so they are removed with the view and not
        // doubled when the view is recreated.
        viewModel.settingsLiveData.observe(viewLifecycleOwner, TaggedObserver(10, this))
        viewModel.hasChanges.observe(viewLifecycleOwner, FragmentLiveDataObserver2(8, this))
        viewModel.saveSucceeded.observe(viewLifecycleOwner, DailyPackEventObserver(7, this))
        // This runs on each view creation, so coming back from the back stack loads the settings
        // again.
        viewModel.refresh()
    }
}
