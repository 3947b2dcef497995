package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * The layout's only view is its root TextView. So p gets one slot and no include or id tables.
 */
public final class OneTextBindingImpl extends LayoutBillsViewMoreBinding {

  /**
   * Starts with all bits set. n() narrows it to 1, and only h() clears it.
   */
  public long dirtyFlags = -1L;

  public OneTextBindingImpl(androidx.databinding.f_2 bindingComponent, View root) {
    // Slot 0 is the root and is cast to TextView, so the layout root must be a TextView.
    super(bindingComponent, root,
        (TextView) ViewDataBinding.p(bindingComponent, root, 1, null, null)[0]);
    this.oneText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    n();
  }

  @Override
  public final void h() {

    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public final boolean l() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void n() {

    synchronized(this) {
        dirtyFlags = 1;
    }
    u();
  }


  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
      switch (localFieldId) {
        default:
          return false;
        }
  }

  @Override
  public final boolean C(int variableId, Object variable) {
      return true;
  }


}
