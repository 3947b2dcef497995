package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_renewal_plan, which binds no expression.
 */
public class LayoutRenewalPlanBinding extends RootOnlyBinding {
  public final ImageView planImage;

  public LayoutRenewalPlanBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    planImage = root.findViewById(com.kddi.kdla.jp.R.id.plan_image);
  }
}
