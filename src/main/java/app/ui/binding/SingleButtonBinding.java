/*
 * Abstract data binding holding a single button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding extends ViewDataBinding {
  public static final int UNSET;

  public final Button actionButton;

  static {
    UNSET = 0;
  }

  /**
   * Takes the root first and the binding component last, then swaps them for the super call.
   */
  public SingleButtonBinding(View _root, Button actionButton, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
  }
}
