/*
 * Binds a directory row by finding its frame and switch by id and passing them to
 * ToggleBaseBinding. It declares no variables or observed fields, so a rebind only clears the
 * dirty flag that invalidateAll sets.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_profile_directory_item: the
 * directory listing row, a frame holding its switch.
 */
public class LayoutProfileDirectoryItemBinding extends ToggleBaseBinding {
  /**
   * Pending-binding flag: -1 at construction, 1 after the constructor's invalidateAll, and 0 once
   * executeBindings runs.
   */
  public long dirtyFlags = -1L;

  public LayoutProfileDirectoryItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, (FrameLayout) root.findViewById(R.id.frame_layout),
        (SwitchCompat) root.findViewById(R.id.switch_compat));
    // Replaces the root's plain tag with this binding, stored under the dataBinding key.
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Nothing is written to the views; clearing the flag alone ends the pending state.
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
    // There is no observed field, so a change never asks for a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Rejects every variable id by returning false.
    return false;
  }
}
