package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_bonus_header, which binds no expression.
 */
public class LayoutBonusHeaderBinding extends RootOnlyBinding {

  public LayoutBonusHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
