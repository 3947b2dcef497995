/*
 * Binds a header layout made of a single TextView. The dirty flag only records whether a rebind is
 * pending; no hook writes to the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class OneTextAltBindingImpl extends LayoutHeaderBinding {

  /**
   * Starts with all bits set. invalidateAll() narrows it to 1, and only executeBindings() clears it.
   */
  public long dirtyFlags = -1L;

  public OneTextAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root,
        (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    // Clears the plain tag. The keyed tag set on the next line lives under R.id.dataBinding and is
    // unaffected.
    this.headerText.setTag(null);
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
