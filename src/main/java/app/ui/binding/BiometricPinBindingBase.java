package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the screens with one action button laid out from a start guideline: the biometric
 * set-up screen and the chat message dialog.
 */
public abstract class BiometricPinBindingBase extends ViewDataBinding {
  public final Button actionButton;
  public final Guideline startGuideline;

  protected BiometricPinBindingBase(DataBindingComponent component, View root, Button actionButton, Guideline startGuideline) {
    this(component, root, actionButton, startGuideline, 0);
  }

  protected BiometricPinBindingBase(DataBindingComponent component, View root, Button actionButton, Guideline startGuideline,
      int localFieldCount) {
    super(component, root, localFieldCount);
    this.actionButton = actionButton;
    this.startGuideline = startGuideline;
  }
}
