/*
 * Base binding for the email card, exposing its summary title, email title and change button, with
 * a static inflate for the card item layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmailCardBaseBinding extends ViewDataBinding {
	public final Button changeButton;
	public final TextView emailTitle;
	public final TextView summaryTitle;

	public static final int includeIndex = 0;
	
	public EmailCardBaseBinding(Object obj, View rootView,
			TextView summaryTitle, Button changeButton,
			TextView emailTitle) {
		super(obj, rootView, 0);
		this.summaryTitle = summaryTitle;
		this.changeButton = changeButton;
		this.emailTitle = emailTitle;
	}

  /**
   * Inflates the email item layout through the default data-binding component. The returned object
   * is whatever binding the library generated for that layout, typed as this class by the generic
   * return of inflateInternal.
   */
  public static EmailCardBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_bills_email_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
