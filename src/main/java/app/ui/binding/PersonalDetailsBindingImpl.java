/*
 * Builds the personal details form binding from a FrameLayout root. The constructor maps 29 slots
 * and casts each to the type the superclass expects. It wraps the loading error view in its own
 * binding and type-checks the delivery address text and four guidelines without keeping them. It
 * then tags the root with this binding and marks it dirty. The later hooks only flip a flag and
 * write no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView;
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout;
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kddi.kdla.jp.R;

public final class PersonalDetailsBindingImpl extends PersonalDetailsBinding {

  /**
   * Slot per view id, 1 to 28. A listed id absent from the inflated layout leaves its slot null,
   * and the casts below pass that through as a null field.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.loading_error, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.name_edit_text_layout, 3);
    sViewsWithIds.put(R.id.name_edit_text, 4);
    sViewsWithIds.put(R.id.full_name_edit_Text_layout, 5);
    sViewsWithIds.put(R.id.full_name_edit_Text, 6);
    sViewsWithIds.put(R.id.nric_edit_Text_layout, 7);
    sViewsWithIds.put(R.id.nric_edit_Text, 8);
    sViewsWithIds.put(R.id.dob_edit_text_layout, 9);
    sViewsWithIds.put(R.id.dob_edit_text, 10);
    sViewsWithIds.put(R.id.nationality_spinner, 11);
    sViewsWithIds.put(R.id.gender_spinner, 12);
    sViewsWithIds.put(R.id.email_edit_text_layout, 13);
    sViewsWithIds.put(R.id.email_edit_text, 14);
    sViewsWithIds.put(R.id.conformation_check_box, 15);
    sViewsWithIds.put(R.id.delievery_address_text, 16);
    sViewsWithIds.put(R.id.address_card, 17);
    sViewsWithIds.put(R.id.delivery_slot_selector, 18);
    sViewsWithIds.put(R.id.residential_address_text, 19);
    sViewsWithIds.put(R.id.residential_address_card, 20);
    sViewsWithIds.put(R.id.delivery_reason_selector, 21);
    sViewsWithIds.put(R.id.delivery_reason_disclaimer, 22);
    sViewsWithIds.put(R.id.glStart, 23);
    sViewsWithIds.put(R.id.glEnd, 24);
    sViewsWithIds.put(R.id.glStartDouble, 25);
    sViewsWithIds.put(R.id.glEndDouble, 26);
    sViewsWithIds.put(R.id.order_now, 27);
    sViewsWithIds.put(R.id.order_disclaimer, 28);
  }

  /**
   * Starts with all bits set. The constructor's invalidateAll() call narrows it to 1, and only executeBindings() clears it.
   */
  public long dirtyFlags = -1L;

  public PersonalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 29 is the highest index, 28, plus one for the root at slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
  }

  private PersonalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass's alphabetical parameter order, so slots are read out of
    // sequence: the first argument is slot 17 (address_card) and the last is slot 2 (title_text).
    // Slot 1 is the only slot wrapped rather than cast. It goes through LoadingErrorBinding.bind
    // only when present, so loadingError can be null.
    super(bindingComponent, root,
        (SphereAddressBlockLayout) bindings[17],
        (CheckBox) bindings[15],
        (TextView) bindings[22],
        (SelectorErrorView) bindings[21],
        (SelectorErrorView) bindings[18],
        (TextInputEditText) bindings[10],
        (TextInputLayout) bindings[9],
        (TextInputEditText) bindings[14],
        (TextInputLayout) bindings[13],
        (TextInputEditText) bindings[6],
        (TextInputLayout) bindings[5],
        (SpinnerErrorView) bindings[12],
        null == bindings[1] ? null : LoadingErrorBinding.bind((View) bindings[1]),
        (TextInputEditText) bindings[4],
        (TextInputLayout) bindings[3],
        (SpinnerErrorView) bindings[11],
        (TextInputEditText) bindings[8],
        (TextInputLayout) bindings[7],
        (TextView) bindings[28],
        (Button) bindings[27],
        (SphereAddressBlockLayout) bindings[20],
        (TextView) bindings[19],
        (TextView) bindings[2]);
    // Views with ids but no field; only their types are checked.
    TextView deliveryAddressText = (TextView) bindings[16];
    Guideline glEnd = (Guideline) bindings[24];
    Guideline glEndDouble = (Guideline) bindings[26];
    Guideline glStart = (Guideline) bindings[23];
    Guideline glStartDouble = (Guideline) bindings[25];
    ((FrameLayout) bindings[0]).setTag(null);
    // Keyed under R.id.dataBinding, so lookups on the root can find this binding; the earlier
    // setTag(null) clears only the root's plain tag.
    root.setTag(R.id.dataBinding, this);
    // Comes after every field is set, because it schedules a rebind that may later call
    // executeBindings on this object.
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
        // Pending while any flag bit is set: 1 after construction, 0 after executeBindings.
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
      // No observed fields exist, so every id falls to default and returns false, which tells the
      // base class no rebind is needed.
      switch (localFieldId) {
        default:
          return false;
        }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      // Reports every variable id as accepted without storing the value.
      return true;
  }


}
