package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/row_sections_footer_list_layout, which binds no expression.
 */
public class RowSectionsFooterListLayoutBinding extends RootOnlyBinding {

  public RowSectionsFooterListLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
