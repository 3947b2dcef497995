/*
 * Draws the profile screen's quilt-loaded state through a nested section adapter. attachAdapter
 * installs that adapter. render sets the toolbar title from an empty-section widget and passes the
 * section widgets to the adapter. refresh asks the view model to fetch again.
 */
package profile.ui

import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.quilt.widget.EmptySectionL
import app.util.AppUtils
import app.util.AppUtils.Companion.createWadapterSet
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.util.RecyclerViewUtils

class ProfileGridStrategy(val viewModel: ProfileViewModel) :
  RenderStrategy<ProfileViewModel.ViewState> {

  val adapter = AppUtils.createWadapterSet(viewModel)

  override fun attachAdapter(recyclerView: RecyclerView) {
    // The type check stops every render from reinstalling the adapter. Item decorations are
    // cleared only when switching from another adapter.
    if (recyclerView.adapter !is NestedAdapter) {
      RecyclerViewUtils.clearItemDecorations(recyclerView)
      recyclerView.adapter = adapter
    }
  }

  override fun render(
    data: ProfileViewModel.ViewState,
    recyclerView: RecyclerView,
    refreshLayout: SwipeRefreshLayout,
    titleView: TextView
  ) {

    // Any other ViewState makes this cast throw, so this strategy must only be set while the state
    // is QuiltLoaded.
    data as ProfileViewModel.ViewState.QuiltLoaded
    val quilt = data.quiltResponse
    // If several widgets are EmptySectionL, the last one sets the title. A null header gives an
    // empty title, and if there is no such widget the title is left unchanged.
    for (widget in quilt.pageWidgets) {
      if (widget is EmptySectionL) {
        titleView.text = widget.header?.title ?: ""
      }
    }
    val sectionList = quilt.widgets
    adapter.setItems(sectionList)
    refreshLayout.isRefreshing = false
  }

  override fun refresh() {
    viewModel.fetchData()
  }
}
