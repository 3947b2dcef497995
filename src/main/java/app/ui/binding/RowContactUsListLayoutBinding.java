package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/row_contact_us_list_layout, which binds no expression.
 */
public class RowContactUsListLayoutBinding extends RootOnlyBinding {

  public RowContactUsListLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
