package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_tile_horizontal_title, which binds no expression.
 */
public class LayoutTileHorizontalTitleBinding extends RootOnlyBinding {

  public LayoutTileHorizontalTitleBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
