package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The auto-boost settings card; its root is the tap target.
 */
public abstract class BoostCardBinding extends RootOnlyBinding {
  public final ConstraintLayout rootLayout;

  protected BoostCardBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout) {
    super(component, root);
    this.rootLayout = rootLayout;
  }

  public static BoostCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_settings_boost_card, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
