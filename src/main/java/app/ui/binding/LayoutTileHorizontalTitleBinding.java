/*
 * Fills two TextViews of a horizontal tile from the component given as variable 1. It writes both
 * texts at once inside setVariable rather than in a deferred bind pass, so executeBindings and
 * invalidateAll have nothing to do.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent;
import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_tile_horizontal_title: its variable 1, the
 * horizontal tile of a price list, shows its title and subtitle.
 */
public class LayoutTileHorizontalTitleBinding extends ViewDataBinding {

  public LayoutTileHorizontalTitleBinding(DataBindingComponent bindingComponent, View root) {
    // Zero local field slots, so no observable is watched.
    super(bindingComponent, root, 0);
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id is refused and the views are left as they are.
    if (variableId != 1) {
      return false;
    }
    // A null variable throws NullPointerException here, and a variable of another type throws
    // ClassCastException. Null data clears both texts. The views are looked up again on every
    // call.
    TileHorizontalTileComponent.Data data = ((TileHorizontalTileComponent) variable).getData();
    ((TextView) getRoot().findViewById(R.id.tile_start_text)).setText(data != null ? data.getTitle() : null);
    ((TextView) getRoot().findViewById(R.id.tile_end_text)).setText(data != null ? data.getSubtitle() : null);
    return true;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since setVariable leaves nothing pending.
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
