/*
 * Wraps the PIN reset link-sent layout and exposes the text that shows the e-mail address and the
 * action button. inflate is the only factory shown for getting an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/** Binding base of layout/fragment_sphere_pin_reset_link_sent: the e-mail the reset link went to and the action button. */
public abstract class SpherePinResetLinkSentBinding extends ViewDataBinding {

  public final TextView emailText;

  public final Button actionButton;

  protected SpherePinResetLinkSentBinding(DataBindingComponent component, View root, TextView emailText, Button actionButton) {
    super(component, root, 0);
    this.emailText = emailText;
    this.actionButton = actionButton;
  }

  public static SpherePinResetLinkSentBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the root is not attached, and its layout_ attributes are not
    // resolved against any parent. The caller adds the view wherever it is needed.
    return new FragmentSpherePinResetLinkSentBinding(DataBindingUtil.getDefaultComponent(),
        inflater.inflate(R.layout.fragment_sphere_pin_reset_link_sent, null, false));
  }
}
