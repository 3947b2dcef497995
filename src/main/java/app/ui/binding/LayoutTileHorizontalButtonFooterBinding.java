package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_tile_horizontal_button_footer: the
 * plan order footer that PlanRenewalBindingImpl binds as its TileButtonFooterBinding.
 */
public class LayoutTileHorizontalButtonFooterBinding extends TileButtonFooterBinding {

  public LayoutTileHorizontalButtonFooterBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
