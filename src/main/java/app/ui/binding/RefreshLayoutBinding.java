/*
 * View binding holding a ConstraintLayout root and a SwipeRefreshLayout; the constructor only
 * stores the two references, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class RefreshLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final SwipeRefreshLayout refreshLayout;

  public RefreshLayoutBinding(ConstraintLayout rootView, SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
