package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds one TextView, which a subclass sets once.
 */
public abstract class TextBaseBinding extends ViewDataBinding {
	public static final int includeIndex = 0;
	public final TextView textView;
	
	public TextBaseBinding(Object obj, View rootView, TextView textView) {
		super(obj, rootView, 0);
		this.textView = textView;
	}
}
