/*
 * Declares the views of a pending bills card: title and amount texts, a pending bills message, a
 * faq image, a cvs button and buttons for card payment and for updating the card. The static
 * inflate method builds it from its layout through the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PayBillsBinding extends ViewDataBinding {
  public static final int UNSET;

  public final Button cvsButton;

  public final ImageView faqImage;

  public final Button payByCreditCardButton;

  public final TextView payNowAmount;

  public final TextView payNowTitle;

  public final TextView pendingBillsMessage;

  public final Button updateCreditCardButton;

  static {
    UNSET = 0;
  }

  /**
   * Parameters follow alphabetical field order. The three Buttons and three TextViews can be
   * swapped by a caller without any cast failing.
   */
  public PayBillsBinding(Object _bindingComponent, View _root,
      Button cvsButton, ImageView faqImage, Button payByCreditCardButton,
      TextView payNowAmount, TextView payNowTitle, TextView pendingBillsMessage,
      Button updateCreditCardButton) {
    super(_bindingComponent, _root, 0);
    this.cvsButton = cvsButton;
    this.faqImage = faqImage;
    this.payByCreditCardButton = payByCreditCardButton;
    this.payNowAmount = payNowAmount;
    this.payNowTitle = payNowTitle;
    this.pendingBillsMessage = pendingBillsMessage;
    this.updateCreditCardButton = updateCreditCardButton;
  }

  public static PayBillsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // inflateInternal returns whatever binding class is registered for this layout, cast to
    // PayBillsBinding; any other type there throws ClassCastException at this return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pending_card_bills_layout, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
