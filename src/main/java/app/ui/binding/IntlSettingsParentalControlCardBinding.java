/*
 * Builds the parental control card binding. mapBindings scans the card's tree into a five-slot
 * array keyed by the ids in VIEW_IDS, and slots 1 to 4, cast to their widget types, go to the
 * parent class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_parental_control_card:
 * slot 0 is the root, 1 to 4 the title, the subscribe button, its row and the toggle.
 */
public class IntlSettingsParentalControlCardBinding extends ParentalControlCardBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.title_text, 1);
    VIEW_IDS.put(R.id.subscribe_button, 2);
    VIEW_IDS.put(R.id.button_layout, 3);
    VIEW_IDS.put(R.id.toggle, 4);
  }

  public IntlSettingsParentalControlCardBinding(DataBindingComponent bindingComponent, View root) {
    // Delegating through this(...) computes the mapped array as an argument, so it exists before
    // the superclass constructor runs. Slot 0 is not passed on.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
  }

  private IntlSettingsParentalControlCardBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
    // A missing id leaves its slot null, and that null is passed on unchanged.
    super(bindingComponent, root, (TextView) views[1], (TextView) views[2], (ConstraintLayout) views[3],
        (SwitchCompat) views[4]);
  }
}
