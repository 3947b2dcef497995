/*
 * Wraps the card order confirmation layout and exposes its subtitle text and cancel button.
 * inflate builds the concrete FragmentSphereCardConfirmationBinding over the inflated view, using
 * the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/** Binding base of layout/fragment_sphere_card_confirmation: the card order's confirmation text and its close button. */
public abstract class SphereCardConfirmationBinding extends ViewDataBinding {

  public final TextView subtitle;

  public final Button cancelButton;

  protected SphereCardConfirmationBinding(DataBindingComponent component, View root, TextView subtitle, Button cancelButton) {
    // No observable fields are tracked (count 0), so the views change only through direct calls on
    // them.
    super(component, root, 0);
    this.subtitle = subtitle;
    this.cancelButton = cancelButton;
  }

  public static SphereCardConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Whatever the inflater returns is passed straight to the constructor as the binding's root.
    return new FragmentSphereCardConfirmationBinding(DataBindingUtil.getDefaultComponent(),
        inflater.inflate(R.layout.fragment_sphere_card_confirmation, parent, attachToParent));
  }
}
