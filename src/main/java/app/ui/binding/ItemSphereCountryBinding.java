/*
 * Wraps a country row whose icon and two texts are looked up by id and handed to the base class.
 * There are no variables or observed fields, so binding only moves a dirty flag from set to clear.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/item_sphere_country: a destination
 * country row, its flag, its exchange rate and its name.
 */
public class ItemSphereCountryBinding extends ImageTextBaseBinding {
  /**
   * A nonzero value means bindings are pending. It starts at -1, the constructor's invalidateAll
   * sets it to 1, and executeBindings sets it to 0.
   */
  public long dirtyFlags = -1L;

  public ItemSphereCountryBinding(DataBindingComponent bindingComponent, View root) {
    super(root, (ImageView) root.findViewById(R.id.iconView), (TextView) root.findViewById(R.id.titleView),
        (TextView) root.findViewById(R.id.subtitleView), bindingComponent);
    // Clears the plain tag and stores this binding under the dataBinding key, so the binding can
    // be found from the root view.
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Marks everything dirty and schedules a rebind, so hasPendingBindings reports true until the
    // first executeBindings.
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
    // No variable is accepted; returning false tells the caller the id was not handled.
    return false;
  }
}
