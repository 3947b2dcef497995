package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/list_button_footer_view, which binds no expression.
 */
public class ListButtonFooterViewBinding extends RootOnlyBinding {

  public ListButtonFooterViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
