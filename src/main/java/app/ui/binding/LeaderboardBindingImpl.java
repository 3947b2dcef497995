/*
 * Binds a leaders list screen: a scroll view root holding an empty message, a recycler list and a
 * footer. The constructor maps four slots, passes three views to the superclass, tags the root
 * with this binding and marks it dirty. The binding hooks only toggle a flag and write no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

public final class LeaderboardBindingImpl extends FragmentLeadersListBinding {

  /**
   * Slot index per view id; slot 0 is the root, giving four slots in all.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.emptyMessage, 1);
    sViewsWithIds.put(R.id.leadersList, 2);
    sViewsWithIds.put(R.id.footer, 3);
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll() call then narrows it to 1.
   */
  public long dirtyFlags = -1L;

  public LeaderboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private LeaderboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass order is empty message (slot 1), footer (slot 3), list (slot 2). The two
    // TextViews could be swapped without any cast failing.
    super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[3],
        (RecyclerView) bindings[2]);
    ((NestedScrollView) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {

    synchronized(this) {
        // This is the only place in the class where the flags return to 0. Until then hasPendingBindings() keeps
        // returning true.
        dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        // The constructor leaves the flags at 1, so this returns true until executeBindings runs.
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {

    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }


  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
        default:
          return false;
        }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return true;
  }


}
