package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_layout_voucher_list: the
 * refreshable voucher list, which binds no expression.
 */
public class FragmentLayoutVoucherListBinding extends RefreshListBaseBinding {

  /**
   * Starts with all bits set. invalidateAll() narrows it to 1, and only executeBindings() clears it.
   */
  public long dirtyFlags = -1L;

  public FragmentLayoutVoucherListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, root.findViewById(R.id.coordinator_layout),
        root.findViewById(R.id.refresh_layout), root.findViewById(R.id.recycler_view));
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

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
