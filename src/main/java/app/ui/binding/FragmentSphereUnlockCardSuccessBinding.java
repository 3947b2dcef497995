package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_unlock_card_success: its
 * action button, and no expression.
 */
public class FragmentSphereUnlockCardSuccessBinding extends ButtonActionBinding {

  private long dirtyFlags = -1L;

  public FragmentSphereUnlockCardSuccessBinding(DataBindingComponent bindingComponent, View root) {
    super(root, (Button) root.findViewById(R.id.actionButton), bindingComponent);
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  /** Runs the bindings that are pending now rather than on the next frame. */
  @Override
  public void onButtonClick() {
    executePendingBindings();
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
