/*
 * Base screen that shows server-driven widgets. onCreateView inflates the layout and sets the
 * lateinit views, then onViewCreated wires the adapter, the view-model observers and the refresh
 * triggers, and issues the first refresh. Each refresh asks the subclass to fetchWidgets and the
 * view model to fetch screen data, and the results arrive through LiveData for loading, errors and
 * the widget list. The fragment also acts as the VelriVelHost that widgets use to dispatch actions
 * and to reach its lifecycle.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionHandler
import com.alsabex.selfcare.noncircles.ui.velrivel.viewmodel.VelriVelViewModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import widgetdata.WidgetItem

abstract class VelriVelFragment : BaseFragment(), VelriVelHost {
  protected lateinit var recyclerView: RecyclerView
  lateinit var errorLayout: View
  lateinit var swipeToRefreshLayout: SwipeRefreshLayout
  protected lateinit var textRefreshLayout: TextView
  lateinit var velriVelAdapter: VelriVelAdapter
  
  private val viewModel: VelriVelViewModel by viewModel()
  private val actionHandler: ActionHandler by inject()
  protected val widgetMapper: WidgetMapper by inject()
  override val lifecycleOwner: LifecycleOwner
    get() = this
  private val disposables = CompositeDisposable()
  val widgets = mutableListOf<WidgetItem<*>>()
  
  /**
   * Runs on first display, on a swipe and on a tap of the refresh text, and the screen id sent is
   * always the same fixed value.
   */
  fun refreshWidgets() {
    val bundle = Bundle()
    fetchWidgets()
    bundle.putString("screen_id", "discover_today")
    viewModel.fetchScreenData(bundle)
  }
  
  /**
   * Actions from widgets are handled against the host activity, so this may be called only while
   * the fragment is attached, or requireActivity throws.
   */
  override fun dispatchAction(action: Action) {
    val activity = requireActivity()
    actionHandler.handle(action, activity)
  }
  
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Lets the action handler follow this fragment's lifecycle events.
    lifecycle.addObserver(actionHandler)
    
    val inflate = LayoutInflater.from(context)
    val view = inflate.inflate(R.layout.fragment_multi_widget, container, false)
    view?.apply {
      recyclerView = findViewById(R.id.recycler_view)
      
      errorLayout = findViewById(R.id.error_layout)
      
      swipeToRefreshLayout = findViewById(R.id.swipe_to_refresh)
      
      val coordinatorLayout: CoordinatorLayout = findViewById(R.id.coordinator_container)
      
      textRefreshLayout = findViewById(R.id.fragment_base_layout_refresh)
    }
    return view
  }
  
  
  override fun onDestroyView() {
    disposables.dispose()
    super.onDestroyView()
  }
  
  abstract fun fetchWidgets()
  
  /**
   * Runs after onCreateView, so the lateinit views used here are already set.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    velriVelAdapter = VelriVelAdapter(widgetMapper, this)
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = velriVelAdapter
    
    // These observers are tied to the view lifecycle, so they stop at onDestroyView and never
    // touch released views.
    viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
      swipeToRefreshLayout.isRefreshing = isLoading
    }
    
    // An error stops the spinner and swaps the list for the error layout until widget data arrives
    // again.
    viewModel.errorState.observe(viewLifecycleOwner) {
      swipeToRefreshLayout.isRefreshing = false
      recyclerView.visibility = View.GONE
      errorLayout.visibility = View.VISIBLE
    }
    
    // Both lists are cleared and then refilled, so an empty result shows an empty list rather than
    // the error layout.
    viewModel.widgets.observe(viewLifecycleOwner) { data ->
      widgets.clear()
      widgets.addAll(data)
      errorLayout.visibility = View.GONE
      recyclerView.visibility = View.VISIBLE
      velriVelAdapter.items.clear()
      velriVelAdapter.items.addAll(widgets)
      velriVelAdapter.notifyDataSetChanged()
    }
    
    textRefreshLayout.setOnClickListener {
      refreshWidgets()
    }
    
    swipeToRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
      override fun onRefresh() {
        refreshWidgets()
      }
    })
    refreshWidgets()
  }
}
