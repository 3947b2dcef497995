/*
 * Base binding exposing one linear container layout; the 0 passed to ViewDataBinding means no
 * observable fields are tracked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBaseBinding extends ViewDataBinding {
	public final LinearLayout containerLayout;

	public ContainerBaseBinding(Object obj, View rootView,
			LinearLayout containerLayout) {
		super(obj, rootView, 0);
		this.containerLayout = containerLayout;
	}
}
