/*
 * Displays quilt content in a RecyclerView, loaded by QuiltViewModel from the api path in the
 * arguments and reloaded on every resume. Each reload also reports this fragment's page position
 * to the DashboardViewModel shared through Koin. Model errors reveal an error layout with a retry
 * control, and actions from the model go to the host ActionListener. Scroll requests run as
 * delayed posts on the list, and the latest one is kept so onStop can cancel it. The Rx
 * subscriptions are disposed when the view lifecycle ends.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback
import com.alsabex.api.model.common.Action
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.dashboard.telco.view.dialog.ErrorDialog
import com.alsabex.selfcare.discover.movies.FragmentResultObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.quiltV2.viewmodel.DashboardViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import app.util.AppUtils
import app.account.model.NamedAction
import com.alsabex.quilt.adapter.QuiltAdapter as WadapterSet
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuiltV2Fragment : BaseFragment(), OnChildScrollUpCallback {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    internal lateinit var rv: RecyclerView
    internal lateinit var errorLayout: RelativeLayout
    private lateinit var apiPath: String
    private val viewModel: QuiltViewModel by viewModel()
    internal val sharedViewModel: DashboardViewModel by sharedViewModel()
    /**
     * This is null when the host does not implement ActionListener; every use is a safe call, so
     * actions are then dropped.
     */
    internal var listener: ActionListener? = null
    /**
     * onPause sets this to false and onStart sets it back to true, so refresh in onResume gets
     * true on first display and after a stop, and false after a pause alone.
     */
    private var isActive: Boolean = true
    internal var dialog: ErrorDialog? = null
    internal var label: String? = null
    /**
     * Both the scroll subscription and ScrollStateUpdater replace this with the runnable they
     * post, so only the latest delayed scroll can be removed in onStop.
     */
    private var scrollRunnable: Runnable? = null
    internal val updateScrollState = ScrollStateUpdater()

    override fun getInitialMessage() = "QuiltV2Fragment"
    override fun getScreenTag() = "QuiltV2Fragment"

    /**
     * SwipeRefreshLayout only starts a refresh when this returns false. Here that happens when no
     * layout manager is set, or when the first visible item is at position 0.
     */
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        // rv is lateinit, so this must not run before onCreateView. The nullable cast accepts a
        // missing layout manager but throws for any type other than LinearLayoutManager.
        val llm = (rv.layoutManager as androidx.recyclerview.widget.LinearLayoutManager?)
        return llm != null && llm.findFirstVisibleItemPosition() != 0
    }


    fun refresh(isPullScroll: Boolean) {
        // Bundle.getInt returns 0 for a missing key, so pos is null only when there are no
        // arguments; a missing arg_pos reports page 0.
        val pos = arguments?.getInt("arg_pos")
        if (pos != null) {
            sharedViewModel.updatePage(pos, isPullScroll)
        }
        // apiPath is assigned in onCreateView, so refresh must not be called before the view
        // exists.
        viewModel.loadQuilt(apiPath, isPullScroll)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when no arguments were set, and !! throws when x-api-path is
        // absent.
        apiPath = requireArguments().getString("x-api-path")!!
        val view = inflater.inflate(R.layout.fragment_quiltv2, container, false)
        rv = view.findViewById(R.id.rv)
        errorLayout = view.findViewById(R.id.error_layout)
        return view
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    override fun onResume() {
        super.onResume()
        refresh(isActive)
    }

    override fun onStart() {
        super.onStart()
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        // Removes a scroll still waiting out its 300 ms delay, so it does not run while the
        // fragment is stopped.
        rv.removeCallbacks(scrollRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val quiltContentAdapter: WadapterSet = AppUtils.createWadapterSet(viewModel)

        with(rv) {
            val layoutManager = LinearLayoutManager(context)
            setLayoutManager(layoutManager)
            adapter = quiltContentAdapter

        }

        // The error value is not read, so every error shows the same api-limit text. The refresh
        // control hides the layout and loads the page again.
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer<GeneralServiceException> { error ->
            errorLayout.visibility = View.VISIBLE
            errorLayout.findViewById<TextView>(R.id.error_text_view_body).text =
                getString(R.string.error_message_api_limit_exceeded)
            errorLayout.findViewById<TextView>(R.id.fragment_base_layout_refresh).setOnClickListener {
                errorLayout.visibility = View.GONE
                refresh(true)
            }
        })

        with(viewModel) {
            quiltLiveData.observe(viewLifecycleOwner, QuiltStateObserver(this@QuiltV2Fragment, quiltContentAdapter))
            eventLiveData.observe(viewLifecycleOwner, FragmentResultObserver(3, this@QuiltV2Fragment))
            val actionSubscription = actionObservable().subscribe { action: Action ->
                listener?.onActionResult(action, null)
            }

            // For y = 200, a runnable calling smoothScrollBy(0, 200) runs 300 ms after the outer
            // post. For y = 0, nothing is scheduled and the stored runnable is cleared.
            val scrollSubscription = scrollObservable().subscribe { y: Int ->
                rv.post ScrollYRunnable@{
                    scrollRunnable = when (y) {
                        0 -> null
                        else -> with(Runnable { rv.smoothScrollBy(0, y) }) {
                            rv.postDelayed(this, 300);this
                        }
                    }
                }
            }

            // Unlike the LiveData observers, these Rx subscriptions are not bound to the
            // lifecycle, so they are disposed here when the view is destroyed.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    actionSubscription.dispose()
                    scrollSubscription.dispose()
                }
            })
        }
    }

    // Scrolls to the given position after a short delay and forwards the item's action.
    internal inner class ScrollStateUpdater {
        /**
         * The scroll is posted whatever the action is, and a null NamedAction still reaches the
         * listener as a null action.
         */
        operator fun invoke(action: NamedAction?, position: Int) {
            val runnable = Runnable {
                rv.smoothScrollToPosition(position)
            }
            rv.postDelayed(runnable, 300)
            scrollRunnable = runnable
            listener?.onActionResult(action?.action, null)
        }
    }
}
