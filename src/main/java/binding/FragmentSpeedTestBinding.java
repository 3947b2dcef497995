package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_speed_test, which binds no expression.
 */
public class FragmentSpeedTestBinding extends RootOnlyBinding {

  public FragmentSpeedTestBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
