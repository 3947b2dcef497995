/*
 * Routes each LiveData emission to one of eleven screen updates, chosen by the caseIndex fixed at
 * construction. The target is cast to the screen type that branch expects, and the value to that
 * branch's type, before being written into views, adapters, preferences or view models. The
 * branches share no state. Cases 1, 5 and 7 do nothing on a null emission.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.account.BillFileModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.help.HelpRunnable
import com.alsabex.selfcare.help.IntlHelpFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatSectionType
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventTicketTypesView
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import com.kddi.kdla.jp.R
import app.ui.binding.ListLoadingBaseBinding
import io.reactivex.Observable
import logging.AppLogger
import app.user.UserPreferences
import app.progressanim.ViewUpdateRunnable
import rxutil.RxExtensions
import java.net.UnknownHostException
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * caseIndex picks the branch in onChanged, and target must be the matching screen object, since
 * each branch casts it without a check.
 */
class MoviesLiveDataObserver(@JvmField val caseIndex: Int, @JvmField val target: Any) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (caseIndex) {
            0 -> {
                val fragment = target as MoviesOnboardingFragment
                val throwable = o as Throwable?
                if (throwable is UnknownHostException) {
                    // On a host lookup failure only the refresh layout is shown, and the error
                    // texts keep whatever they held before; a null throwable takes the
                    // generic-message branch.
                    fragment.fragment_base_layout_refresh.visibility = View.VISIBLE
                } else {
                    fragment.errorTextView.text = fragment.resources.getString(R.string.data_loading_error_message_title)
                    fragment.errorBodyTextView.text = fragment.resources.getString(R.string.data_loading_error_message_body)
                    fragment.fragment_base_layout_refresh.visibility = View.GONE
                }
                fragment.showScreenState(ScreenState.ERROR)
                AppLogger.error(throwable)
            }
            1 -> {
                return run {
                    val fragment = target as IntlHelpFragment
                    val list = o as List<*>?
                    if (list != null) {
                        // The new list is diffed into the help adapter, and HelpRunnable(0,
                        // fragment) runs once the single-item stream completes.
                        val disposable = Observable.just(list)
                            .compose(DiffListTransformer(fragment.twHelpAdapter))
                            .doOnComplete(HelpRunnable(0, fragment))
                            .subscribe()
                        // The subscription is kept in the fragment's disposables so it is disposed
                        // along with them.
                        RxExtensions.addDisposable(fragment.disposables, disposable)
                    }
                }
            }
            2 -> {
                return run {
                    val fragment = target as SelectEventSeatFragment
                    // first is the total amount and second the text placed before it; (12.5, "X")
                    // shows "X 12.50", and an amount of 0 hides the total view.
                    val (first, second) = o as Pair<Number, String>
                    val amount = first.toDouble()
                    fragment.totalAmountView.visibility = if (amount == 0.0) View.GONE else View.VISIBLE
                    val seatType = fragment.selectedSection?.seatSectionType
                    val ticketView: EventTicketTypesView = fragment.ticketTypeView
                    // Reserved seating enables Next only when the selected quantity equals the
                    // maximum, so 2 of 3 stays disabled; other section types need at least one
                    // ticket.
                    fragment.nextButton.isEnabled = if (seatType == EventSeatSectionType.RESERVED_SEATING.type)
                        !(ticketView.selectedQty != ticketView.maxQty)
                    else
                        ticketView.selectedQty > 0
                    val df: NumberFormat = DecimalFormat("0.00")
                    fragment.totalAmountText.text = second.plus(" ").plus(df.format(amount))
                }
            }
            3 -> {
                return run {
                    val fragment = target as CirclesInfiniteDeactivateFragment
                    val deactivateModel = o as PopupModel
                    fragment.showDialog(deactivateModel.title, deactivateModel.message, deactivateModel.buttonTitle)
                }
            }
            4 -> {
                return run {
                    val base = target as ListLoadingBaseBinding
                    // The emitted value must be a View visibility constant such as View.GONE; any
                    // other type fails the cast.
                    base.progressBar.visibility = o as Int
                }
            }
            5 -> {
                return run {
                    val fragment = target as IntlBillFragment
                    // A null file model opens nothing; otherwise the bill is opened as a PDF from
                    // its format and file.
                    val fileModel = o as BillFileModel?
                    if (fileModel != null) {
                        MiscUtils.openBillPdf(fragment.requireActivity(), fileModel.getFileFormat(), fileModel.getFile())
                    }
                }
            }
            6 -> {
                return run {
                    val fragment = target as PlanRenewalFragment
                    // If summaryAdapter is null the list update is skipped, but the selection loop
                    // below still runs.
                    val summary = o as Pair<String, List<TileRadioComponent>>
                    fragment.summaryAdapter?.updateList(summary.first, summary.second)
                    // Each tile already marked checked is passed to the view model in list order;
                    // tiles with no data or no flag count as unchecked.
                    summary.second.forEach { if (it.data?.checkableFlag?.checked == true) fragment.getViewModel().selectRadioComponent(it) }
                }
            }
            7 -> {
                return run {
                    val fragment = target as IntlProfileFragment
                    // Any non-null value, false included, opens the listing dialog activity; only
                    // null is ignored.
                    val isSuccess = o as Boolean?
                    if (isSuccess != null) {
                        // The current subscribe action goes along as an extra, and request code
                        // 1201 routes the result back to this fragment's onActivityResult.
                        fragment.startActivityForResult(Intent(fragment.activity,
                            WhitePagesListingDialog::class.java)
                            .putExtra(
                                "subscribe_action",
                                fragment.viewModel.subscribeAction.value
                            ), 1201)
                    }
                }
            }
            8 -> {
                return run {
                    val pgView = target as PGView
                    // A poll whose choices are null is skipped in every count below.
                    val polls = o as List<Poll>

                    // Counts selected choices, not polls: polls with 2, 1 and 0 selected choices
                    // give 3. The count is saved under polling_game_vote_count and read back by
                    // the scroll check at the end.
                    val votedCount = polls
                        .filter { it.choices != null }
                        .flatMap { poll -> poll.choices!!.filter { it.result?.selected == true } }
                        .size.toLong()

                    AppLogger.debug("Voted count: %d", votedCount)
                    (pgView.pollSource.value as UserPreferences).putLong("polling_game_vote_count", votedCount)

                    val adapter = pgView.pollAdapter

                    // The adapter list is cleared and refilled in place before
                    // notifyDataSetChanged, so polls of UNSUPPORTED type never reach it.
                    adapter.items.clear()

                    polls
                        .filter { it.settings?.type != PollType.UNSUPPORTED }
                        .run(adapter.items::addAll)

                    adapter.notifyDataSetChanged()

                    with(pgView.ppvHeader) {
                        // The header counts only HYPE and GRID polls; a poll with no settings or
                        // type falls to the else case and is left out.
                        val hypeAndGridPolls = polls
                            .filter {
                                when (it.settings?.type) {
                                    PollType.HYPE, PollType.GRID -> true
                                    else -> false
                                }
                            }

                        selectedCount = hypeAndGridPolls
                            .filter { it.choices != null }
                            .flatMap { poll -> poll.choices!!.filter { it.result?.selected == true } }
                            .count()

                        // A new ViewUpdateRunnable is posted only when the HYPE and GRID poll
                        // count differs from the stored pollCount, so an emission with an
                        // unchanged count posts nothing.
                        if (pollCount != hypeAndGridPolls.size) {
                            pollCount = hypeAndGridPolls.size
                            progressView.post(ViewUpdateRunnable(hypeAndGridPolls.size, 0, progressView))
                        }

                        refresh()
                    }

                    // first poll whose first choice has no result yet
                    val initialPosition = adapter.items.indexOfFirst { it.choices != null && it.choices!![0].result == null }

                    // Scrolls when some poll's first choice has no result, when the onboarding
                    // flag reads false, or when the vote count saved above is not zero.
                    if (initialPosition != -1 ||
                        !(pgView.pollSource.value as UserPreferences).getBooleanOr("is_onboarding_polling_game_visible", true)
                        || (pgView.pollSource.value as UserPreferences).getLong("polling_game_vote_count") != 0L
                    )
                        pgView.scrollToPositionDelayed(initialPosition, 0L)
                }
            }
            9 -> {
                return run {
                    val fragment = target as NetworkDiagnosisFragment
                    val area = o as String?
                    fragment.speedTestViewBinding.locationField.text = area
                }
            }
            else -> return run {
                (target as RebuyOrderDetailsFragment).run {
                    // Reached for any caseIndex outside 0 to 9; only a Loaded state changes the
                    // screen, and null or any other state does nothing.
                    val state = o as SpherePassportRebuyViewModel.ViewState?
                    when (state) {
                        is SpherePassportRebuyViewModel.ViewState.Loaded -> {
                            // Missing product features become an empty list, and each Loaded
                            // emission reattaches the adapter, sets a new LinearLayoutManager and
                            // adds another spacing decoration.
                            featureAdapter.updateList(state.productFeatures.productFeatures ?: emptyList())
                            featuresList.apply {
                                adapter = featureAdapter
                                layoutManager = LinearLayoutManager(requireContext())
                                addItemDecoration(SpacingItemDecoration(8f, 4f, 8f, 4f))
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
