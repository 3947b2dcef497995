/*
 * Holds the profile screen's views and included bindings, all passed in by a subclass. The two
 * inflate() overloads let the data binding mapper build that subclass for intl_layout_profile.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.kddi.kdla.jp.R;

/**
 * The profile screen: toolbar, list, progress, pull-to-refresh and the empty view.
 */
public abstract class ProfileListBinding extends ViewDataBinding {
  /**
   * The empty view is an included layout, so it is held as its own binding rather than as a view.
   */
  public final LayoutEmptyViewBinding errorLayout;
  public final RecyclerView profileList;
  public final ProgressBar progressBar;
  public final SwipeRefreshLayout swipeLayout;
  public final ToolbarBinding toolbar;

  protected ProfileListBinding(DataBindingComponent component, View root, LayoutEmptyViewBinding errorLayout, RecyclerView profileList, ProgressBar progressBar, SwipeRefreshLayout swipeLayout, ToolbarBinding toolbar) {
    // No observable field slots are reserved.
    super(component, root, 0);
    this.errorLayout = errorLayout;
    this.profileList = profileList;
    this.progressBar = progressBar;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  public static ProfileListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_layout_profile, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileListBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so layout params declared on the XML root
    // are not applied.
    return inflate(inflater, null, false);
  }
}
