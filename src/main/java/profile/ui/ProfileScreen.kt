/*
 * Holds the profile screen's views and its current render strategy, and sends each view state to
 * that strategy. The lateinit views must be assigned before the first render, or reading them
 * throws.
 */
package profile.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel

class ProfileScreen {
  lateinit var rvData: RecyclerView
  lateinit var srlRefresh: SwipeRefreshLayout
  lateinit var toolbarTitle: TextView
  var strategy: RenderStrategy<ProfileViewModel.ViewState>? = null

  /**
   * attachAdapter runs before every render, so a new strategy puts in its own adapter first. With
   * no strategy set, this throws IllegalStateException.
   */
  fun render(data: ProfileViewModel.ViewState){
    strategy?.let {
      it.attachAdapter(rvData)
      it.render(data, rvData, srlRefresh, toolbarTitle)
    }?: throw IllegalStateException("call setStrategy() before render!")
  }
}
