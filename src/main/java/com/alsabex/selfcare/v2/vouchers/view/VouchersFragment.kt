/*
 * Shows the voucher list screen. It inflates a refresh-list layout, builds a recycler adapter over
 * an empty list, then fills that list from the shared view model's vouchers LiveData. Rx
 * subscriptions for error dialogs and empty-state visibility go into one CompositeDisposable
 * cleared in onDestroyView, while LiveData observers follow the view lifecycle. Tapping a row sets
 * the view model's selected voucher, which this fragment turns into an openScreen call on the host
 * when the host implements FragmentFactory.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import com.kddi.kdla.jp.R
import app.ui.binding.RefreshListBaseBinding
import app.spacing.SpacingItemDecoration
import dialog.SphereDialogFragment
import io.reactivex.disposables.CompositeDisposable
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import service.VoucherService
import app.util.AppUtils

class VouchersFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    override fun getInitialMessage() = "VouchersFragment"

    var binding: RefreshListBaseBinding? = null
    lateinit var unknownErrorMessage: String
    lateinit var errorTitle: String
    lateinit var noVoucherTextView: TextView

    lateinit var progressBar: ProgressBar

    var adapter: VoucherListAdapter? = null

    var listener: FragmentFactory? = null

    /**
     * Scoped to the activity through sharedViewModel, so its state, including a held selection,
     * outlives this fragment's view.
     */
    private val viewModel: VouchersViewModel by sharedViewModel()

    private val disposables = CompositeDisposable()

    internal val service by inject<VoucherService>()

    /**
     * Does nothing when fragmentManager is null.
     */
    fun showError(header: String, desc: String) {
        fragmentManager?.let {
            SphereDialogFragment.make {
                title = header
                message = desc
                posBtn = getString(R.string.close)
            }
                .show(it, "SphereDialogFragment")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement FragmentFactory; taps then open no screen.
        listener = context as? FragmentFactory
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Lets the view model receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        binding = RefreshListBaseBinding.inflate(inflater, null, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Stops the Rx subscriptions made in onViewCreated so they no longer touch views that are
        // gone; clear, unlike dispose, leaves the container usable when the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onRefresh() {
        // Hides the swipe spinner at once rather than waiting for the reload.
        binding?.refreshLayout?.isRefreshing = false
        viewModel.getVoucherList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progress_bar)
        noVoucherTextView = view.findViewById(R.id.no_voucher_text)
        unknownErrorMessage = getString(R.string.dialog_error_message_unknown)
        errorTitle = getString(R.string.error)

        val noVouchersMessage = getString(R.string.no_vouchers_diag_body)

        // Each error pair becomes a dialog, with first as the title and second as the message.
        AppUtils.addIfNotNull(disposables, viewModel.listErrorSubject.subscribe {
            showError(it.first, it.second)
        })

        // A selection already held when this view is created was opened earlier; only later
        // selections open details.
        var skipHeldSelection = viewModel.selectedVoucher.value != null
        viewModel.selectedVoucher.observe(viewLifecycleOwner) {
            if (skipHeldSelection) {
                skipHeldSelection = false
                return@observe
            }
            listener?.apply {
                // A null selection throws only when a host listener exists; with no listener it is
                // ignored.
                if (it == null) throw NullPointerException("No voucher available")
                openScreen(19001, true, Bundle().apply { putString("promo_id", it.id) })
            }
        }

        // Refills the adapter's own list in place, and a null list leaves it empty. The adapter is
        // created further down, but LiveData delivers only once the view lifecycle is started, so
        // it is set by then.
        viewModel.vouchers.observe(viewLifecycleOwner) {
            adapter?.apply {
                items.clear()
                items.addAll(it ?: listOf())
                notifyDataSetChanged()
            }
        }

        // Both streams set the same text view's visibility, so whichever emits last wins; the
        // second one skips null values.
        AppUtils.addIfNotNull(disposables, viewModel.emptyVisibility.subscribe {
            noVoucherTextView.visibility = it
        })

        AppUtils.addIfNotNull(disposables, viewModel.noVoucherVisibility.subscribe {
            it?.let { noVoucherTextView.visibility = it }
        })

        binding?.recyclerView?.let {
            // The adapter shares this empty list, which the vouchers observer fills.
            adapter = VoucherListAdapter(viewModel, arrayListOf())
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.addItemDecoration(SpacingItemDecoration(it.context, R.dimen.mp_quarter))
        }

        // Pull-to-refresh gestures call this fragment's onRefresh.
        binding?.refreshLayout?.setOnRefreshListener(this)
    }
    override fun getScreenTag() = "VouchersFragment"
}
