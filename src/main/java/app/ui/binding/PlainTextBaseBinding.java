/*
 * Base binding with no view fields, constructed with 0 observed fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainTextBaseBinding extends ViewDataBinding {
	public PlainTextBaseBinding(View rootView, Object obj) {
		super(obj, rootView, 0);
	}
}
