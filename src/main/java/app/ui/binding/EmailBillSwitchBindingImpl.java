/*
 * Binds the email bill card: a root constraint layout, a card layout, two title texts, a switch,
 * an extra text and a learn-more text. The constructor maps the views into a seven-slot array,
 * hands five of them to the superclass, tags the root with this binding and marks it dirty. The
 * binding hooks only move a flag between 1 and 0 and write no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class EmailBillSwitchBindingImpl extends EmailBillSwitchBinding {

  /**
   * Maps view ids to slots in the array mapBindings returns. Slot 0 is the root, so the count
   * passed to mapBindings is the highest index plus one: 6 + 1 = 7.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.card_layout, 1);
    sViewsWithIds.put(R.id.bill_summary_email_card_view_title, 2);
    sViewsWithIds.put(R.id.tv_au_service_title, 3);
    sViewsWithIds.put(R.id.swToggle, 4);
    sViewsWithIds.put(R.id.tvAdditionalText, 5);
    sViewsWithIds.put(R.id.tvLearnMore, 6);
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll() call narrows it to 1, and only executeBindings() clears it
   * to 0.
   */
  public long dirtyFlags = -1L;

  public EmailBillSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private EmailBillSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. A wrong slot fails at run
    // time with a ClassCastException, or silently if both views are TextViews.
    super(bindingComponent, root, (TextView) bindings[2], (SwitchCompat) bindings[4],
        (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[6]);
    // The card layout has an id but no field; only its type is checked.
    LinearLayout cardLayout = (LinearLayout) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {

    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {

    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }


  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
        default:
          return false;
        }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return true;
  }


}
