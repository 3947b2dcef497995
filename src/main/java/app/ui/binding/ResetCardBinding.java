/*
 * Keeps the reset card's ConstraintLayout, which a subclass passes in, next to RootOnlyBinding's
 * root tag and pending flag. inflate() has the mapper build the subclass for
 * intl_reset_settings_card.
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
 * The reset settings card; its root is the tap target.
 */
public abstract class ResetCardBinding extends RootOnlyBinding {
  public final ConstraintLayout rootLayout;

  protected ResetCardBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout) {
    super(component, root);
    this.rootLayout = rootLayout;
  }

  public static ResetCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The default component is null if none has been set.
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_reset_settings_card, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
