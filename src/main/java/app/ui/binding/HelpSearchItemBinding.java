/*
 * Maps the search container out of the help search item layout and offers two inflate helpers.
 * Nothing is bound to the container; the binding only exposes it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The help search bar; the whole bar is the tap target that opens the search.
 */
public class HelpSearchItemBinding extends RootOnlyBinding {
  /**
   * Shared by all instances: the container's id maps to slot 1 of the array mapBindings fills.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public final LinearLayout searchContainer;

  static {
    VIEW_IDS.put(R.id.search_container, 1);
  }

  public HelpSearchItemBinding(DataBindingComponent component, View root) {
    // A two-slot array; mapBindings places each view whose id is in VIEW_IDS at its mapped slot,
    // so the container lands in slot 1 and slot 0 is not read here.
    Object[] views = ViewDataBinding.mapBindings(component, root, 2, null, VIEW_IDS);
    super(component, root);
    this.searchContainer = (LinearLayout) views[1];
  }

  public static HelpSearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_help_search_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static HelpSearchItemBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }
}
