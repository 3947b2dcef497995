/*
 * The contract for one profile screen layout: attach its adapter, draw a view state into the
 * shared views, and reload data. ProfileScreen calls attachAdapter and then render for each state.
 */
package profile.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel

interface RenderStrategy<T : ProfileViewModel.ViewState> {
  fun attachAdapter(recyclerView: RecyclerView)
  fun render(data: T, recyclerView: RecyclerView, refreshLayout: SwipeRefreshLayout, titleView: TextView)
  fun refresh()
}
