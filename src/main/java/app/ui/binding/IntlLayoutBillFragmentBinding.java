/*
 * Holds the views of the bills screen layout. A static table maps three view ids to slots of the
 * array that mapBindings fills from the inflated tree, and the constructor casts slots 1 to 3 into
 * typed fields. The inflate methods go through the data binding mapper for
 * intl_layout_bill_fragment, so callers never call the constructor themselves.
 */
package app.ui.binding;

import android.util.SparseIntArray;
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
 * The bills screen: the timeline list under pull-to-refresh, and the progress view.
 */
public class IntlLayoutBillFragmentBinding extends RootOnlyBinding {
  /**
   * Maps each view id to its array slot. The static block fills it when the class initializes,
   * before any instance exists, and mapBindings reads it to know where each found view goes.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final RecyclerView recyclerView;
  public final ProgressBar progressView;

  static {
    VIEW_IDS.put(R.id.swipe_refresh_layout, 1);
    VIEW_IDS.put(R.id.recycler_view, 2);
    VIEW_IDS.put(R.id.progress_view, 3);
  }

  public IntlLayoutBillFragmentBinding(DataBindingComponent component, View root) {
    // The array has 4 entries, slots 0 to 3, and slot 0 is not read here. A view whose id is
    // absent from the tree leaves its slot null, so the matching field below holds null.
    Object[] views = ViewDataBinding.mapBindings(component, root, 4, null, VIEW_IDS);
    super(component, root);
    this.swipeRefreshLayout = (SwipeRefreshLayout) views[1];
    this.recyclerView = (RecyclerView) views[2];
    this.progressView = (ProgressBar) views[3];
  }

  public static IntlLayoutBillFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_layout_bill_fragment, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root to a container
   * itself.
   */
  public static IntlLayoutBillFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
