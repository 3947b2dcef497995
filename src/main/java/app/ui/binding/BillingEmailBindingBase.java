package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Argument order is icon, header, email. Header and email are both TextViews, so a swapped call
 * compiles.
 */
public abstract class BillingEmailBindingBase extends ViewDataBinding {
   public final ImageView editIcon;
   public static final int NO_ID = 0;
   public final TextView billingHeader;
   public final TextView emailText;

   public BillingEmailBindingBase(Object component, View root, ImageView editIcon, TextView billingHeader, TextView emailText) {
      super(component, root, 0);
      this.editIcon = editIcon;
      this.billingHeader = billingHeader;
      this.emailText = emailText;
   }
}
