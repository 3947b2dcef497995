/*
 * Base binding for the list_button_footer_view layout, where inflate() inflates that layout with
 * the default data binding component and returns the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {

    public static final int rootIndex = 0;

    public ViewBindingBase(Object dataBindingComponent, View parent) {
        // rootIndex is passed as the count of local observable fields, so this binding tracks
        // none.
        super(dataBindingComponent, parent, rootIndex);
    }

	public static ViewBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.list_button_footer_view, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}
}
