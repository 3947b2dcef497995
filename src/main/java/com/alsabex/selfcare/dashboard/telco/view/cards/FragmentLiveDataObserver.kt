/*
 * Routes LiveData emissions to one of ten fragment types, chosen by the branch number passed at
 * construction. Each branch casts the fragment and the emitted value to the types it expects, then
 * updates that fragment's views, adapter or view model. Branches 0 to 8 are matched exactly, and
 * any other number falls through to the PIN-unlock branch. The branch must match the fragment's
 * real class, because a mismatched cast throws ClassCastException when the first value arrives.
 * Casts to generic types check only the outer class at runtime, so a wrong element type shows up
 * later, when the items are used.
 */
package com.alsabex.selfcare.dashboard.telco.view.cards

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.subscription2.CirclesInfiniteManageResponse
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.help.DepartmentSelectionListener
import com.alsabex.selfcare.help.DepartmentSpinnerAdapter
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteMapper
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.BasicOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.CardActionsOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.CardOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SectionOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SwitchOption
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinUnlockCardFragment
import com.kddi.kdla.jp.R
import device.NetworkUtils
import speedtest.SpeedTestViewModel
import support.chat.HelpItem

class FragmentLiveDataObserver(
    val fragment: BaseFragment,
    val branch: Int
) : Observer<Any?> {
    /**
     * Each call works only from the new value and the fragment's current state, so emissions can
     * arrive in any order without setup between them.
     */
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                with(fragment as CvsWebViewFragment) {
                    // Only true shows the progress view; false or null leaves its visibility
                    // unchanged, because this branch never hides it.
                    value as Boolean?
                    if (value == true) {
                        progressView.value?.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {
                with(fragment as ChatHelpFragment) {
                    // A non-null list is changed in place: the help-title item is appended first
                    // and the adapter is built on that same list, so the title is its last entry.
                    value as ArrayList<HelpItem>?
                    value?.apply {
                        add(
                            HelpItem(
                                getString(R.string.support_help_title),
                                "",
                                ""
                            )
                        )
                        val adapter = DepartmentSpinnerAdapter(requireActivity(), this)
                        binding.filterSpinner.adapter = adapter
                        binding.filterSpinner.setSelection(size)
                        // The listener gets the same list that now ends with the title item,
                        // together with the fragment.
                        binding.filterSpinner.onItemSelectedListener =
                            DepartmentSelectionListener(this, fragment)
                    } ?: run {
                        // A null list hides the whole container and calls showErrorDialog with 400
                        // and null.
                        binding.container.visibility = View.GONE
                        showErrorDialog(400, null)
                    }
                }
            }
            2 -> {
                with(fragment as VelriVelFragment) {
                    value as List<Nothing>
                    // The widgets are replaced first because the adapter's items are copied from
                    // widgets, not from value; notifyDataSetChanged then redraws every row.
                    widgets.clear()
                    widgets.addAll(value)

                    velriVelAdapter.let { adapter ->
                        adapter.items.clear()
                        adapter.items.addAll(widgets)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            3 -> {
                with(fragment as CirclesInfiniteManageFragment) {
                    value as CirclesInfiniteManageResponse?
                    viewAdapter.apply {
                        // The emitted value is only cast; the items are rebuilt from
                        // viewModel.rewardsPage.value.
                        setPopups(CirclesInfiniteMapper.buildItems(viewModel.rewardsPage.value).items)
                    }.notifyDataSetChanged()
                }
            }
            4 -> {
                with(fragment as IntlBillFragment) {
                    // The state is passed on unchanged, null included, to the companion helper
                    // along with this fragment.
                    value as BillsViewModel.UiState?
                    IntlBillFragment.showErrorDialog(value, this)
                }
            }
            5 -> {
                with(fragment as DashboardPagerFragment) {
                    // The emitted Int is only cast; the branch reacts to the emission itself, not
                    // to its number.
                    value as Int?
                    val prefrence = appPreferences
                    // The flag defaults to false, so loadPdplUpdates runs only once the onboarding
                    // flag has been stored as true.
                    if (prefrence.getBooleanOr(
                            "show_v2_onboarding_completed",
                            false
                        )
                    ) {
                        scrollableTextViewModel.loadPdplUpdates()
                    }
                }
            }
            6 -> {
                with(fragment as ReportDiagnosisFragment) {
                    // A null string leaves the network type text empty.
                    value as String?
                    speedTestViewBinding.networkTypeText.text = value
                }
            }
            7 -> {
                with(fragment as SpeedTestFragment) {
                    // This cast is non-null, so a null emission throws here.
                    value as SpeedTestViewModel.SpeedTestState
                    // The state decides each group of views. ErrorState shows the title with its
                    // message, plus rootLayout. RunningState shows networkAttachedText and
                    // speedTestNo. CompletedState shows rootLayout, ratingLayout,
                    // speedTestIndicator and the network text. CancelledState shows only
                    // rootLayout. ReadyState and StoppedState show speedTestLoading.
                    val isErrorState = value is SpeedTestViewModel.SpeedTestState.ErrorState
                    binding.apply {
                        if (isErrorState) {
                            speedTestTitle.visibility = View.VISIBLE
                            speedTestTitle.text =
                                getString((value as SpeedTestViewModel.SpeedTestState.ErrorState).messageRes)
                        } else {
                            speedTestTitle.visibility = View.INVISIBLE
                            speedTestTitle.text = ""
                        }

                        // isVisibleRunning is reused for three different visibility values: first
                        // the running texts, then rootLayout, then speedTestLoading. Each view
                        // must be assigned before the variable is recomputed.
                        var isVisibleRunning: Int
                        val isVisibleReady =
                            value is SpeedTestViewModel.SpeedTestState.RunningState
                        if (isVisibleReady) {
                            isVisibleRunning = View.VISIBLE
                        } else {
                            isVisibleRunning = View.INVISIBLE
                        }

                        networkAttachedText.visibility = isVisibleRunning
                        speedTestNo.visibility = isVisibleRunning

                        val isVisibleCompleted =
                            value is SpeedTestViewModel.SpeedTestState.CompletedState
                        val isVisibleRootLayout =
                            value is SpeedTestViewModel.SpeedTestState.CancelledState

                        // rootLayout stays visible for every ending state (completed, cancelled,
                        // error) and is hidden while the test is ready, running or stopped.
                        isVisibleRunning = when {
                            isVisibleCompleted -> View.VISIBLE
                            isVisibleRootLayout -> View.VISIBLE
                            isErrorState -> View.VISIBLE
                            else -> View.INVISIBLE
                        }

                        rootLayout.visibility = isVisibleRunning

                        val isVisibleLoading =
                            value is SpeedTestViewModel.SpeedTestState.ReadyState
                        val isStopped =
                            value is SpeedTestViewModel.SpeedTestState.StoppedState

                        // speedTestLoading is visible for both Ready and Stopped, but it is
                        // enabled only for Ready, so in Stopped it shows but takes no clicks.
                        isVisibleRunning = when {
                            isVisibleLoading -> View.VISIBLE
                            isStopped -> View.VISIBLE
                            else -> View.INVISIBLE
                        }

                        speedTestLoading.visibility = isVisibleRunning

                        if (isVisibleCompleted) {
                            ratingLayout.visibility = View.VISIBLE
                            speedTestIndicator.visibility = View.VISIBLE
                        } else {
                            ratingLayout.visibility = View.INVISIBLE
                            speedTestIndicator.visibility = View.INVISIBLE
                        }

                        speedTestLoading.isEnabled = isVisibleLoading

                        // If networkTypeText or its context is null, the completed branch skips
                        // the text and colour update entirely.
                        val ctx = networkTypeText?.context
                        if (isVisibleCompleted) {
                            // When not on mobile data, the text shows the not-on-mobile-data
                            // message in the error colour; otherwise it shows the download speed
                            // title in circlesBlackLight.
                            val isNotOnMobileData =
                                NetworkUtils.isNotOnMobileData(ctx)
                            ctx?.let {
                                networkTypeText?.visibility = View.VISIBLE
                                networkTypeText?.text =
                                    it.getString(
                                        if (isNotOnMobileData) R.string.network_speed_test_not_on_mobile_data else R.string.network_speed_test_download_speed_title
                                    )

                                val resolveColor =
                                    ContextCompat.getColor(
                                        it,
                                        if (isNotOnMobileData) R.color.uiErr else R.color.circlesBlackLight
                                    )
                                networkTypeText?.setTextColor(resolveColor)
                            }
                        } else {
                            networkTypeText?.visibility = View.INVISIBLE
                        }

                        // The rating text colour is reset on every emission, whatever the state.
                        networkSpeedTestRating?.apply {
                            val ctx = context
                            val resolveColor3 =
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.circlesBlackLight_t60
                                )
                            setTextColor(resolveColor3)
                        }
                    }
                }
            }
            8 -> {
                with(fragment as SphereManageAccountFragment) {
                    value as Card

                    _adapter.also { adapter ->
                        adapter.options = (arrayListOf<AccountOption>()).apply {
                            val element = CardOption(value)
                            add(element)
                            val element2 = CardActionsOption(value)
                            add(element2)

                            if (value.type == Card.Type.PHYSICAL) {
                                val option = AccountOption.Option.CHANGE_CARD_PIN
                                val z =
                                    value.status == Card.Status.ACTIVE // enable if card is active
                                val basicOption = BasicOption(option, z)
                                add(basicOption)
                            }

                            val sectionOption = SectionOption()
                            add(sectionOption)

                            val option2 = AccountOption.Option.CHANGE_ACCT_PIN
                            val basicOption2 = BasicOption(option2, true)
                            add(basicOption2)

                            val option3 = AccountOption.Option.BIOMETRIC_ENABLED
                            val z2 =
                                adapter.preferences.version == 1
                            val switchOption = SwitchOption(option3, z2)
                            add(switchOption)

                            val option4 = AccountOption.Option.TERMS_CONDITIONS
                            val basicOption3 = BasicOption(option4, true)
                            add(basicOption3)
                        }
                    }.notifyDataSetChanged()

                    // The view model's card is set after the adapter is refreshed, so both hold
                    // the same emitted card.
                    viewModel.card = value
                }
            }
            else -> {
                with(fragment as SpherePinUnlockCardFragment) {
                    // A null card does nothing. A non-null one asks the listener for fragment
                    // 12012 with an empty bundle and sets this fragment as its target with request
                    // code 100. Both steps are skipped if the listener or the created fragment is
                    // null.
                    value as Card?
                    value?.let {
                        listener?.createFragment(
                            12012,
                            false,
                            Bundle()
                        )
                            ?.setTargetFragment(
                                fragment,
                                100
                            )
                    }
                }
            }
        }
    }
}
