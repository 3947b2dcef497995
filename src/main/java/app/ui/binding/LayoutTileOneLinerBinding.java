/*
 * Shows the key and value of the component given as variable 1 in tile_start_text and
 * tile_end_text. setVariable writes both at once, so no bind pass is ever pending.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent;
import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_tile_one_liner: its variable 1, the
 * one-liner row of a price list, shows its key and value.
 */
public class LayoutTileOneLinerBinding extends ViewDataBinding {

  public LayoutTileOneLinerBinding(DataBindingComponent bindingComponent, View root) {
    // No observable field slots are reserved.
    super(bindingComponent, root, 0);
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids other than 1 return false without touching the views.
    if (variableId != 1) {
      return false;
    }
    // A null variable throws NullPointerException and another type throws ClassCastException. Null
    // data sets both texts to null, which empties them. Example: key "Total" with value "500"
    // shows "Total" at the start and "500" at the end.
    TileOneLinerComponent.Data data = ((TileOneLinerComponent) variable).getData();
    ((TextView) getRoot().findViewById(R.id.tile_start_text)).setText(data != null ? data.getKey() : null);
    ((TextView) getRoot().findViewById(R.id.tile_end_text)).setText(data != null ? data.getValue() : null);
    return true;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is deferred, because setVariable writes the views directly.
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
