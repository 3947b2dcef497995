/*
 * Holds the payment card row's views, including an appcompat switch for auto-debit, each found
 * once by id under the root when the binding is built. inflate creates the root from the row
 * layout, attaches it to the parent itself only when asked, and builds the binding with a null
 * binding component.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.RootOnlyBinding;
import com.kddi.kdla.jp.R;

/**
 * The payment card row of the bills timeline: card, change button and auto-debit switch. Layout intl_payment_card_item; the views are looked up by id and bind no expression.
 */
public class PaymentCardBinding extends RootOnlyBinding {
  public final TextView headerText;
  public final TextView subtitleText;
  public final ImageView cardImage;
  public final TextView cardNumberText;
  public final LinearLayout changeButtonLayout;
  public final Button changeCardButton;
  public final TextView autoDebitTitle;
  public final SwitchCompat autoDebitSwitch;

  public PaymentCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // Each lookup gives null for an id the layout lacks, and nothing here checks it.
    headerText = root.findViewById(R.id.header_text);
    subtitleText = root.findViewById(R.id.subtitle_text);
    cardImage = root.findViewById(R.id.card_image);
    cardNumberText = root.findViewById(R.id.card_number_text);
    changeButtonLayout = root.findViewById(R.id.change_button_layout);
    changeCardButton = root.findViewById(R.id.change_card_button);
    autoDebitTitle = root.findViewById(R.id.auto_debit_title);
    // The generic findViewById casts to SwitchCompat, so a view of another class under this id
    // throws ClassCastException here.
    autoDebitSwitch = root.findViewById(R.id.auto_debit_switch);
  }

  public static PaymentCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false keeps its layout params without attaching; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.intl_payment_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new PaymentCardBinding(null, root);
  }
}
