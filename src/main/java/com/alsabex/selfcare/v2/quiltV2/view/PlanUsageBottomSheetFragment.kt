/*
 * Shows plan usage in a bottom sheet built from a "user-plan-details" quilt fetched through the
 * view model, with a loading spinner and an error panel. onCreateDialog keeps the
 * BottomSheetDialog so later steps can drive its behavior. onCreateView starts the load, and
 * onViewCreated wires the views, observers and error subscription, then reports usage to the
 * tracker. The sheet opens collapsed with a small peek and expands fully once a quilt result or an
 * error arrives.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import plan.PlanTracker
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quilt.QuiltRepository
import retrofit2.HttpException
import app.util.AppUtils
import app.dialog2.SafeBottomSheetDialog

/**
 * PlanUsageBottomSheetFragment is a bottom sheet display for plan usage
 */
class PlanUsageBottomSheetFragment : SafeBottomSheetDialog() {

    /*region Private Properties*/
    val viewModel: QuiltViewModel by viewModel()
    /**
     * Resolved lazily through Koin and used once, at the end of onViewCreated.
     */
    private val service by inject<PlanTracker>()

    private lateinit var errorBodyTextView: TextView
    internal lateinit var errorLayout: View

    /**
     * Null until onCreateDialog runs, and every access goes through a safe call, so if it is
     * missing the sheet sizing steps are skipped.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null


    /*endregion*/

    /*region Companion*/
    companion object {
        const val defaultValue = 0
        /**
         * The extras bundle becomes the fragment arguments unchanged, and a null bundle leaves the
         * arguments null.
         */
        fun newInstance(extras: Bundle?) = PlanUsageBottomSheetFragment().apply {
            arguments = extras
        }
    }
    /*endregion*/

    /*region Override*/

    override fun getTheme() = R.style.BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The cast throws ClassCastException if the superclass returns any other Dialog type.
            bottomSheetDialog = this as BottomSheetDialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The load starts before the view exists, so LiveData hands its latest value to the
        // observers registered in onViewCreated.
        viewModel.loadQuilt("user-plan-details", true)
        return inflater.inflate(
            R.layout.plan_usage_quilt_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the errors subscription, whose handler writes the lateinit views set
        // here.
        setupViews(view)

        bottomSheetDialog?.behavior?.run {
            state = BottomSheetBehavior.STATE_COLLAPSED
            // While loading, the sheet shows only a strip whose height comes from the increment_3
            // dimension.
            peekHeight = resources.getDimensionPixelSize(R.dimen.increment_3)
        }

        val adapter = AppUtils.createWadapterSet(viewModel)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false

        viewModel.quiltLiveData.observe(viewLifecycleOwner) {
            // Only Ok results fill the adapter, but the sheet still expands below for any result.
            when (it) {
                is QuiltRepository.QuiltResult.Ok -> {
                    adapter.setItems(it.response.widgets)
                }
            }

            // Open the sheet fully once content arrives
            bottomSheetDialog?.behavior?.run {
                // The peek height is animated to 0 while the sheet expands to full height.
                setPeekHeight(0, true)
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(SheetHideCallbackB(this))
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            view.findViewById<ProgressBar>(R.id.loading).visibility =
                if (it) View.VISIBLE else View.GONE
        }

        // The generic error text is set first and then replaced for an HttpException; every error
        // reveals the error layout.
        val errorsSubscription = viewModel.errors.subscribe { error ->
            errorBodyTextView.text = getString(R.string.error)
            if (error is HttpException) {
                errorBodyTextView.text = getString(R.string.error_message_http_exception)
            }
            errorBodyTextView.setTextColor(resources.getColor(R.color.black))
            errorLayout.visibility = View.VISIBLE

            bottomSheetDialog?.behavior?.run {
                setPeekHeight(0, true)
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(SheetHideCallbackA(this))
            }
        }
        // The subscription touches view fields, so it is disposed when the view lifecycle ends,
        // even if the fragment lives on.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) errorsSubscription.dispose()
        })
        service.trackPlanUsage()
    }
    /*endregion*/

    /*region Private Methods*/
    private fun setupViews(view: View) {
        errorLayout = view.findViewById(R.id.error_layout)

        view.findViewById<TextView>(R.id.error_text_view).visibility = View.GONE
        errorBodyTextView = view.findViewById<TextView>(R.id.error_text_view_body).apply {
            visibility = View.VISIBLE
        }

        view.findViewById<TextView>(R.id.fragment_base_layout_refresh)
            .setOnClickListener {
                // The refresh control dispatches a back press instead of reloading the quilt.
                requireActivity().onBackPressed()
            }
    }

    /*endregion*/
}
