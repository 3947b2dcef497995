package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_usage_logs, which binds no expression.
 */
public class FragmentUsageLogsBinding extends RootOnlyBinding {

  public FragmentUsageLogsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
