package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/activity_faq_list, which binds no expression.
 */
public class ActivityFaqListBinding extends RootOnlyBinding {

  public ActivityFaqListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
