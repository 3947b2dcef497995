/*
 * Draws the profile screen's ItemsLoaded state as a flat list through ProfileItemAdapter. After
 * each swap it replays a rise-up layout animation, and refresh asks the view model to fetch again.
 */
package profile.ui

import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.kddi.kdla.jp.R

class ProfileListStrategy(context: Context, val viewModel: ProfileViewModel) : RenderStrategy<ProfileViewModel.ViewState> {

  val adapter = ProfileItemAdapter(context, viewModel)

  override fun attachAdapter(recyclerView: RecyclerView) {
    // Unlike the grid strategy, this switch leaves existing item decorations in place.
    if (recyclerView.adapter !is ProfileItemAdapter) {
      recyclerView.adapter = adapter
    }
  }

  override fun render(data: ProfileViewModel.ViewState,
                      recyclerView: RecyclerView,
                      refreshLayout: SwipeRefreshLayout,
                      titleView: TextView) {

    // Any other ViewState makes this cast throw, so this strategy must only be used for
    // ItemsLoaded.
    data as ProfileViewModel.ViewState.ItemsLoaded
    refreshLayout.isRefreshing = false
    adapter.swapItems(data.items)
    // The animation is set after the swap so the new rows run it on the next layout pass.
    recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_rise_up)
    recyclerView.scheduleLayoutAnimation()

  }

  override fun refresh() {
    viewModel.fetchData()
  }
}
