/*
 * Maps five views out of the footer layout and passes them, with the root slot, to
 * SummaryButtonsBinding in that constructor's order: primary and secondary buttons, the layout,
 * message text, tertiary button and footer text. Nothing is bound; the single dirty bit only
 * tracks whether a pass is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_current_bills_item_footer: the
 * current bill's footer row, read as SummaryButtonsBinding. It binds no expression.
 */
public class IntlCurrentBillsItemFooterBinding extends SummaryButtonsBinding {
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    // Slots 1 to 5 come from these ids, so the array below needs six slots.
    VIEW_IDS.put(R.id.primary_button, 1);
    VIEW_IDS.put(R.id.secondary_button, 2);
    VIEW_IDS.put(R.id.message_text, 3);
    VIEW_IDS.put(R.id.tertiary_button, 4);
    VIEW_IDS.put(R.id.footer_text, 5);
  }

  public long dirtyFlags = -1L;

  public IntlCurrentBillsItemFooterBinding(DataBindingComponent bindingComponent, View root) {
    Object[] views = mapBindings(bindingComponent, root, 6, null, VIEW_IDS);
    // Slot 0, which no VIEW_IDS entry fills, is passed as the ConstraintLayout; each cast must
    // match the view type in the layout or it throws ClassCastException.
    super(bindingComponent, root, (Button) views[1], (Button) views[2], (ConstraintLayout) views[0],
        (TextView) views[3], (Button) views[4], (TextView) views[5]);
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
    // No field is observed, so nothing here schedules a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
