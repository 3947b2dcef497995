/*
 * Holds the three views of the billing e-mail row and offers a static inflate() that produces the
 * binding for that row's layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BillingEmailBindingBase extends ViewDataBinding {
   public final ImageView editIcon;
   public static final int NO_ID = 0;
   public final TextView billingHeader;
   public final TextView emailText;

   public BillingEmailBindingBase(Object component, View root, ImageView editIcon, TextView billingHeader, TextView emailText) {
      // The trailing 0 tells ViewDataBinding that this layout observes no local fields.
      super(component, root, 0);
      this.editIcon = editIcon;
      this.billingHeader = billingHeader;
      this.emailText = emailText;
   }

    /** Inflates layout/layout_profile_billing_item, whose binding is a BillingEmailBindingBase. */
    public static BillingEmailBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates to the library with the default component; attachToParent decides whether the
        // inflated root is added to parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_billing_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
