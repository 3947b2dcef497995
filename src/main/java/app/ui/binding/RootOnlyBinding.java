package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for a layout that binds no expression: it holds
 * only its root and has nothing to execute.
 */
public abstract class RootOnlyBinding extends ViewDataBinding {

  /**
   * Starts with all bits set. invalidateAll() narrows it to 1, and only executeBindings() clears it.
   */
  public long dirtyFlags = -1L;

  protected RootOnlyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The mapper has read the "layout/NAME_0" tag; the binding itself now marks the root.
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The layout declares no variable, so none is taken.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
