/*
 * Abstract binding holding the card's root ConstraintLayout. Both inflate methods give
 * intl_debug_settings_card to the library's inflateInternal with the default component.
 */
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
 * The debug settings card; its root is the tap target.
 */
public abstract class DebugCardBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Unlike the other card bindings, this constructor takes the component last. It is passed on
   * with zero observed fields.
   */
  protected DebugCardBinding(View root, ConstraintLayout rootLayout, DataBindingComponent component) {
    super(component, root, 0);
    this.rootLayout = rootLayout;
  }

  public static DebugCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_debug_settings_card, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static DebugCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
