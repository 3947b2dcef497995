package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_boost_card: the card's root and its switch.
 */
public class IntlSettingsBoostCardBinding extends BoostCardBinding {

  public IntlSettingsBoostCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, (ConstraintLayout) root, root.findViewById(R.id.toggle_switch));
  }
}
