/*
 * Maps the action button and message text out of the banner layout and hands them to
 * ButtonTextBaseBinding; no data is bound to them. The one-bit dirty flag is set by invalidateAll
 * and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_bill_banner_item: the bills
 * timeline's banner row, read as ButtonTextBaseBinding. It binds no expression.
 */
public class IntlBillBannerItemBinding extends ButtonTextBaseBinding {
  /**
   * Private and static: the button takes slot 1 and the text slot 2, so the array below needs
   * three slots.
   */
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.action_button, 1);
    VIEW_IDS.put(R.id.message_text, 2);
  }

  public long dirtyFlags = -1L;

  public IntlBillBannerItemBinding(DataBindingComponent bindingComponent, View root) {
    Object[] views = mapBindings(bindingComponent, root, 3, null, VIEW_IDS);
    // The casts assume these ids name a Button and a TextView in the layout; a different view type
    // fails here with ClassCastException.
    super(bindingComponent, root, (Button) views[1], (TextView) views[2]);
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Leaves one pending pass after construction, which the next executeBindings clears.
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
