package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/row_sections_list_layout, which binds no expression.
 */
public class RowSectionsListLayoutBinding extends RootOnlyBinding {

  public RowSectionsListLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
