/*
 * Holds the PIN entry screen's views for a binding subclass that observes no fields: a
 * PinEditText, title and subtitle texts, and two buttons.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.PinEditText;

public abstract class PinEntryBindingBase extends ViewDataBinding {
   public final Button primaryButton;
   public static final int NO_ID = 0;
   public final Button secondaryButton;
   public final PinEditText pinInput;
   public final TextView subtitleText;
   public final TextView titleText;

   public PinEntryBindingBase(Object component, View root, Button primaryButton, Button secondaryButton, PinEditText pinInput, TextView titleText, TextView subtitleText) {
      // Zero observed local fields; each view is stored as given, with no lookup here.
      super(component, root, 0);
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.pinInput = pinInput;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }
}
