/*
 * Applies observed results to one of five fragment screens, choosing the branch by the kind fixed
 * at construction. Each branch casts target and value to the types it expects, so a mismatched
 * pair throws on the first change. Kinds 0 to 3 drive the event timings, bill usage, network
 * diagnosis and passport rebuy screens, and any other kind fills nameMaxTextView.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.quilt.adapter.cadapters.ClickActionListener2
import com.alsabex.quilt.utils.UiActionRunnable
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.v2.reportnetworkissues.view.CompletionLinkAction
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.kddi.kdla.jp.R

/**
 * Typing the observer as Observer<Any?> lets one class serve every kind.
 */
class ResultObserver(val target: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // This is a non-null cast, so a null value throws here.
                val eventShowTimings = value as EventShowTimings
                val defaultValue = SelectEventTimingsFragment.DEFAULT_VALUE6
                val fragment = target as SelectEventTimingsFragment
                val list = eventShowTimings.showTimingsList
                // The event name comes from the first timing and is null for an empty list. The
                // adapter shows it in its header row at position 0.
                val eventName = list.getOrNull(0)?.showTitle
                val imageUrl = eventShowTimings.imageUrl
                val recyclerView = fragment.timingsRecyclerView
                recyclerView.layoutManager = LinearLayoutManager(fragment.activity)
                val showTimingsAdapter = ShowTimingsAdapter(
                        list,
                        fragment,
                        eventName,
                        imageUrl
                )

                recyclerView.adapter = showTimingsAdapter

                // The adapter counts one header row on top of the timings, so a single timing
                // gives two rows. Posting to the view queues the action until after the current
                // layout work.
                if (list.size == 1) {
                    recyclerView.post(UiActionRunnable(2, recyclerView))
                }

                val continueButton = fragment.nextBtn

                // The continue button is reset to disabled on every update, even if a timing was
                // already selected.
                continueButton.isEnabled = false

                continueButton.setOnClickListener((
                        ClickActionListener2(
                                fragment,
                                3,
                                eventShowTimings
                        )
                ))
            }
            1 -> {
                // This is a nullable cast, so a null value and false both skip opening the tab.
                val bool = value as Boolean?
                val INITIAL_COUNT = IntlBillFragment.INITIAL_COUNT
                val fragment = target as IntlBillFragment
                if (bool == true) {
                    val insightListener = fragment.parentListener
                    // Without a listener the usage logs (30003) are not opened.
                    if (insightListener != null) {
                        // 30003 identifies the usage-logs tab, as the comment above says. The
                        // second argument is false.
                        insightListener.createFragmentForTab(30003, false)
                    }
                }
            }
            2 -> {
                val diagnosisStatus = value as ReportNetworkIssuesViewModel.DiagnosisStatus
                val DEFAULT_ID = NetworkDiagnosisFragment.DEFAULT_ID
                val fragment = target as NetworkDiagnosisFragment
                fragment.completionViewBinding.let {

                    val textView = it.subtitleText
                    // Without LinkMovementMethod, the clickable span would not receive taps.
                    textView.movementMethod = LinkMovementMethod.getInstance()

                    // A Healthy status gets clickable text whose link runs CompletionLinkAction.
                    // Every other status gets a plain string.
                    val text: CharSequence =
                            if (diagnosisStatus is ReportNetworkIssuesViewModel.DiagnosisStatus.Healthy) {
                                SpannableTextFactory.createClickableText(
                                        textView.context,
                                        R.string.network_diagnosis_completion_title_error,
                                        R.string.network_diagnosis_completion_title_link,
                                        CompletionLinkAction(fragment)
                                )

                            } else {
                                fragment.getString(R.string.network_diagnosis_completion_title_success)
                            }
                    textView.text = text
                }
                // Returning early has the same effect as falling out of the when.
                return
            }
            3 -> {
                val viewState = value as SpherePassportRebuyViewModel.ViewState
                val DEFAULT_CODE = SpherePassportRebuyFragment.DEFAULT_CODE
                val fragment = target as SpherePassportRebuyFragment

                // On Loaded, the child container switches to the order details screen, which
                // receives this fragment's arguments object.
                if (viewState is SpherePassportRebuyViewModel.ViewState.Loaded) {
                    val rebuyOrderDetailsFragment = RebuyOrderDetailsFragment()
                    rebuyOrderDetailsFragment.arguments = fragment.arguments

                    val fragmentManager = fragment.childFragmentManager
                    // commitAllowingStateLoss lets the replace go ahead after state is saved, but
                    // the change may not survive a restore.
                    fragmentManager.beginTransaction()
                            .replace(
                                    R.id.container,
                                    rebuyOrderDetailsFragment,
                                    "RebuyOrderDetailsFrag"
                            )
                            .commitAllowingStateLoss()
                } else
                    if (viewState is SpherePassportRebuyViewModel.ViewState.OrderResult) {
                        // On OrderResult, the target fragment is notified before the status screen
                        // is shown. Any other view state changes nothing.
                        val status: Boolean = viewState.success
                        val targetFragment = fragment.targetFragment!!
                        // The target fragment gets this fragment's request code, result code 2000
                        // and no data intent.
                        targetFragment.onActivityResult(fragment.targetRequestCode, 2000, null)

                        val bundle = Bundle()
                        // The success flag reaches RebuyStatusFragment only through its arguments,
                        // under the key x-status.
                        bundle.putBoolean("x-status", status)
                        val rebuyStatusFragment = RebuyStatusFragment()
                        rebuyStatusFragment.arguments = bundle

                        val fragmentManager = fragment.childFragmentManager
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, rebuyStatusFragment, "RebuyStatusFrag")
                                .commitAllowingStateLoss()
                    }
            }
            else -> {
                // Every kind outside 0 to 3 lands here, so an unexpected kind casts its value to
                // String.
                val name: String = value as String
                val DEFAULT = com.linecorp.linesdk.openchat.ui.g_2.d
                val fragment = target as com.linecorp.linesdk.openchat.ui.g_2
                val nameMaxTextView = fragment.t0(R.id.nameMaxTextView) as TextView
                nameMaxTextView.text = fragment.u0(R.integer.max_chatroom_name_length, name)
            }
        }
    }
}
