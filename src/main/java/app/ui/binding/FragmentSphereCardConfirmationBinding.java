/*
 * Holds the subtitle text and cancel button of the card confirmation layout, found by id in the
 * root, and binds nothing to them. Its one dirty bit is set by invalidateAll and cleared by
 * executeBindings, so hasPendingBindings is true only between a rebind request and the next pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_card_confirmation: its
 * views, and no expression.
 */
public class FragmentSphereCardConfirmationBinding extends SphereCardConfirmationBinding {

  private long dirtyFlags = -1L;

  public FragmentSphereCardConfirmationBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, (TextView) root.findViewById(R.id.subtitle), (Button) root.findViewById(R.id.cancelButton));
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so nothing here ever schedules a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
