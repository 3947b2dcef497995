/*
 * Holds four views of the parental control card, which a subclass constructor hands in. inflate()
 * passes the layout through the data binding mapper, and the mapper picks the concrete class. The
 * root tag and pending flag come from RootOnlyBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The parental control settings card: its title, the subscribe button inside its button row, and
 * the toggle that shows whether the control is on.
 */
public abstract class ParentalControlCardBinding extends RootOnlyBinding {
  public final TextView titleText;
  public final TextView subscribeButton;
  public final ConstraintLayout buttonLayout;
  public final SwitchCompat toggle;

  protected ParentalControlCardBinding(DataBindingComponent component, View root, TextView titleText,
      TextView subscribeButton, ConstraintLayout buttonLayout, SwitchCompat toggle) {
    // RootOnlyBinding's constructor tags the root and calls invalidateAll() before these fields
    // are set.
    super(component, root);
    this.titleText = titleText;
    this.subscribeButton = subscribeButton;
    this.buttonLayout = buttonLayout;
    this.toggle = toggle;
  }

  public static ParentalControlCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The mapper builds the binding, and the call site throws ClassCastException if that binding
    // is not a ParentalControlCardBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_settings_parental_control_card, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
