package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_bonus_game, which binds no expression.
 */
public class LayoutBonusGameBinding extends RootOnlyBinding {

  public LayoutBonusGameBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
