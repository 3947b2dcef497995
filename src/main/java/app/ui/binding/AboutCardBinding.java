/*
 * Abstract data binding for the about card in the settings list. Callers attach tap handling to
 * rootLayout. Both inflate methods hand intl_settings_about_card to the library's inflateInternal
 * with the default component.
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
 * A settings card whose whole root is the tap target.
 */
public abstract class AboutCardBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Zero tells the superclass that this binding observes no fields.
   */
  protected AboutCardBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout) {
    super(component, root, 0);
    this.rootLayout = rootLayout;
  }

  public static AboutCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_settings_about_card, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  public static AboutCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
