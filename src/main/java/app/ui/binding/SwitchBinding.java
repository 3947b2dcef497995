/*
 * Exposes the single SwitchCompat of a row layout. A subclass supplies the view, and no observable
 * fields are tracked.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A row with one switch.
 */
public abstract class SwitchBinding extends ViewDataBinding {
  public final SwitchCompat swMain;

  protected SwitchBinding(DataBindingComponent component, View root, SwitchCompat swMain) {
    super(component, root, 0);
    this.swMain = swMain;
  }
}
