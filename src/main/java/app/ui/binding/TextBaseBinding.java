/*
 * Base binding exposing a single TextView, with a static inflate for the profile settings layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {
	public static final int includeIndex = 0;
	public final TextView textView;
	
	public TextBaseBinding(Object obj, View rootView, TextView textView) {
		super(obj, rootView, 0);
		this.textView = textView;
	}

    /** Inflates layout/layout_profile_settings, whose binding is a TextBaseBinding. */
    public static TextBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the default component from DataBindingUtil; with attachToParent true the inflated
        // root is added to parent, otherwise parent only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_settings, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
