/*
 * Binds the bill history screen. The list, its container, the progress bar and the state view
 * (wrapped with ToolbarBinding.bind) are looked up by id and given to the base class. No variables
 * are accepted and no fields are observed, so a rebind only clears the dirty flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_bill_history, which binds no
 * expression: the bill list, its progress bar and its state view (a toolbar layout).
 */
public class LayoutBillHistoryBinding extends ListLoadingBaseBinding {
  /**
   * Starts at -1. invalidateAll in the constructor sets it to 1 and executeBindings resets it to
   * 0, which is the value hasPendingBindings tests.
   */
  public long dirtyFlags = -1L;

  public LayoutBillHistoryBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, root.findViewById(R.id.recyclerView), root.findViewById(R.id.listContainer),
        root.findViewById(R.id.progressBar), ToolbarBinding.bind(root.findViewById(R.id.stateView)));
    // Clears the plain tag, then stores this binding under the dataBinding tag of the root.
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
    // The flag is set before the library is asked to schedule executeBindings, so the pending
    // state is already visible when the rebind is requested.
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no observed field change triggers a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
