package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_plan_summary_banner, which binds no expression.
 */
public class LayoutPlanSummaryBannerBinding extends RootOnlyBinding {
  public final ImageView bannerImage;

  public LayoutPlanSummaryBannerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    bannerImage = root.findViewById(com.kddi.kdla.jp.R.id.banner_image);
  }
}
