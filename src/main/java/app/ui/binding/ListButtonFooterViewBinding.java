/*
 * Keeps only a pending-bind flag for a footer row that binds no data. Construction marks it
 * pending and executeBindings clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/list_button_footer_view: the footer row with
 * its settings button.
 */
public class ListButtonFooterViewBinding extends ViewBindingBase {
  /**
   * Starts at minus one; the constructor's invalidateAll() sets it to 1 before any bind.
   */
  public long dirtyFlags = -1L;

  public ListButtonFooterViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    root.setTag(null);
    // Clears the layout tag first so that DataBindingUtil.getBinding(root) finds this binding.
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
    // No field is observed, and every variable id is rejected below.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
