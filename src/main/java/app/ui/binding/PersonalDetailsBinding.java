/*
 * Declares the views of a personal details order form. It has paired input layouts and edit texts
 * for name, fullName, nric, dob and email, plus nationality and gender spinners and a confirmation
 * checkbox. It also has delivery slot and reason selectors, two address blocks, disclaimers, a
 * title and an order button. The loading error area is kept as a nested binding rather than a
 * view. The constructor only stores its arguments, so which view lands in which field rests wholly
 * on the caller's argument order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView;
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout;
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class PersonalDetailsBinding extends ViewDataBinding {
  public static final int UNSET;

  /**
   * PersonalDetailsBindingImpl fills this from the address_card id and fills
   * residentialAddressCard from residential_address_card; both share the same type.
   */
  public final SphereAddressBlockLayout addressCardLayout;

  public final CheckBox conformationCheckBox;

  public final TextView deliveryReasonDisclaimer;

  public final SelectorErrorView deliveryReasonSelector;

  public final SelectorErrorView deliverySlotSelector;

  public final TextInputEditText dobEditText;

  public final TextInputLayout dobLayout;

  public final TextInputEditText emailEditText;

  public final TextInputLayout emailLayout;

  public final TextInputEditText fullNameEditText;

  public final TextInputLayout fullNameLayout;

  public final SpinnerErrorView genderSpinner;

  /**
   * May be null: PersonalDetailsBindingImpl passes null when the included loading error view is
   * absent.
   */
  public final LoadingErrorBinding loadingError;

  public final TextInputEditText nameEditText;

  public final TextInputLayout nameLayout;

  public final SpinnerErrorView nationalitySpinner;

  public final TextInputEditText nricEditText;

  public final TextInputLayout nricLayout;

  public final TextView orderDisclaimer;

  public final Button orderNowButton;

  public final SphereAddressBlockLayout residentialAddressCard;

  public final TextView residentialAddressText;

  public final TextView titleText;

  static {
    UNSET = 0;
  }

  /**
   * Parameters run in alphabetical field order. Five TextInputEditTexts, five TextInputLayouts and
   * four TextViews share types, so swapping two of a kind compiles and runs but wires the wrong
   * view.
   */
  public PersonalDetailsBinding(Object _bindingComponent, View _root,
      SphereAddressBlockLayout addressCardLayout, CheckBox conformationCheckBox,
      TextView deliveryReasonDisclaimer, SelectorErrorView deliveryReasonSelector,
      SelectorErrorView deliverySlotSelector, TextInputEditText dobEditText,
      TextInputLayout dobLayout, TextInputEditText emailEditText, TextInputLayout emailLayout,
      TextInputEditText fullNameEditText, TextInputLayout fullNameLayout,
      SpinnerErrorView genderSpinner, LoadingErrorBinding loadingError,
      TextInputEditText nameEditText, TextInputLayout nameLayout,
      SpinnerErrorView nationalitySpinner, TextInputEditText nricEditText,
      TextInputLayout nricLayout, TextView orderDisclaimer, Button orderNowButton,
      SphereAddressBlockLayout residentialAddressCard, TextView residentialAddressText,
      TextView titleText) {
    // Zero local fields: nothing observable is registered.
    super(_bindingComponent, _root, 0);
    this.addressCardLayout = addressCardLayout;
    this.conformationCheckBox = conformationCheckBox;
    this.deliveryReasonDisclaimer = deliveryReasonDisclaimer;
    this.deliveryReasonSelector = deliveryReasonSelector;
    this.deliverySlotSelector = deliverySlotSelector;
    this.dobEditText = dobEditText;
    this.dobLayout = dobLayout;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.fullNameEditText = fullNameEditText;
    this.fullNameLayout = fullNameLayout;
    this.genderSpinner = genderSpinner;
    this.loadingError = loadingError;
    this.nameEditText = nameEditText;
    this.nameLayout = nameLayout;
    this.nationalitySpinner = nationalitySpinner;
    this.nricEditText = nricEditText;
    this.nricLayout = nricLayout;
    this.orderDisclaimer = orderDisclaimer;
    this.orderNowButton = orderNowButton;
    this.residentialAddressCard = residentialAddressCard;
    this.residentialAddressText = residentialAddressText;
    this.titleText = titleText;
  }
}
