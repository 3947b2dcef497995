package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_tile_one_liner, which binds no expression.
 */
public class LayoutTileOneLinerBinding extends RootOnlyBinding {

  public LayoutTileOneLinerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
