/*
 * Binds the pending bills card: a LinearLayout root, seven views stored in superclass fields, and
 * a separator that is only type-checked. The constructor maps nine slots, tags the root with this
 * binding and marks it dirty. executeBindings clears the flag without writing any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class PayBillsBindingImpl extends PayBillsBinding {

  /**
   * Slots 1 to 8 by view id; with the root at slot 0 that makes the nine slots passed to
   * mapBindings.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.pay_now_title, 1);
    sViewsWithIds.put(R.id.pay_now_amount, 2);
    sViewsWithIds.put(R.id.faq, 3);
    sViewsWithIds.put(R.id.card_separator_view, 4);
    sViewsWithIds.put(R.id.pending_bills_message, 5);
    sViewsWithIds.put(R.id.cvs_btn, 6);
    sViewsWithIds.put(R.id.update_credit_card, 7);
    sViewsWithIds.put(R.id.pay_by_credit_card, 8);
  }

  /**
   * Starts with all bits set. invalidateAll() narrows it to 1, and only executeBindings() clears it.
   */
  public long dirtyFlags = -1L;

  public PayBillsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private PayBillsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments go in the superclass's alphabetical order, so slots are taken out of sequence: cvs
    // is slot 6, faq 3, pay_by_credit_card 8, amount 2, title 1, message 5, update 7.
    super(bindingComponent, root, (Button) bindings[6], (ImageView) bindings[3],
        (Button) bindings[8], (TextView) bindings[2], (TextView) bindings[1],
        (TextView) bindings[5], (Button) bindings[7]);
    // The separator has an id but no field; only its type is checked.
    View cardSeparatorView = (View) bindings[4];
    ((LinearLayout) bindings[0]).setTag(null);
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
        // This returns true right after construction, since the constructor leaves the flags at 1.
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
      // Returns true for every id while storing nothing.
      return true;
  }


}
