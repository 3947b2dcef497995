/*
 * Binds a profile list screen. A LinearLayout root and an inner ConstraintLayout hold an included
 * toolbar with its own binding, plus an error layout wrapped as a view binding, a swipe refresh
 * layout, a recycler list and a progress bar. This binding owns the toolbar binding: it passes
 * invalidation, pending checks, execution and lifecycle owner changes on to it. A toolbar change
 * reported through onFieldChange sets a dirty bit here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kddi.kdla.jp.R;

public final class ProfileListBindingImpl extends ProfileListBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);

  public static final SparseIntArray sViewsWithIds;
  static {
    String[] includedLayouts = {"toolbar"};
    // The toolbar include sits inside the view in slot 1, and its binding, inflated from the
    // toolbar layout, lands in slot 3.
    sIncludes.setIncludes(1, includedLayouts, new int[] {3}, new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.error_layout, 2);
    sViewsWithIds.put(R.id.swipe_layout, 4);
    sViewsWithIds.put(R.id.profile_list, 5);
    sViewsWithIds.put(R.id.profile_progress, 6);
  }

  /**
   * Bit 0x2 marks a full invalidation and bit 0x1 a toolbar change. For example, invalidateAll
   * gives 2, a toolbar change then makes 3, and executeBindings returns it to 0.
   */
  public long dirtyFlags = -1L;

  public ProfileListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ProfileListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 is bound with LayoutEmptyViewBinding.bind only when present; otherwise the matching
    // superclass argument gets null.
    super(bindingComponent, root
        , null == bindings[2] ? null : LayoutEmptyViewBinding.bind((android.view.View) bindings[2])
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.ProgressBar) bindings[6]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
        , (ToolbarBinding) bindings[3]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    ViewDataBinding toolbarBinding = this.toolbar;
    if (toolbarBinding != null) {
      // Makes this the toolbar's containing binding, so the toolbar's rebind requests are routed
      // through this binding.
      setContainedBinding(toolbarBinding);
    }
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {

    synchronized(this) {
        dirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings after clearing this binding's own flags.
    executeBindingsOn(toolbar);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Also reports pending work whenever the toolbar's hasPendingBindings() returns true.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {

    synchronized(this) {
        dirtyFlags = 2;
    }
    toolbar.invalidateAll();
    requestRebind();
  }


  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
        case 0 :
            return onChangeProfileToolbar((ToolbarBinding) object, fieldId);
        default:
          return false;
        }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return true;
  }

  private boolean onChangeProfileToolbar(
      ToolbarBinding profileToolbar,
      int fieldId) {
    // Field id 0 stands for a change of all properties.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Hands the same owner to the toolbar, so its lifecycle-aware observation follows this screen.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }
}
