package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_tile_horizontal_button_footer, which binds no expression.
 */
public class LayoutTileHorizontalButtonFooterBinding extends RootOnlyBinding {

  public LayoutTileHorizontalButtonFooterBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
