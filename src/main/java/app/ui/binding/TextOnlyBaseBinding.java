package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the single message TextView, which is set once by the subclass.
 */
public abstract class TextOnlyBaseBinding extends ViewDataBinding {
	public final TextView messageView;

	public static final int includeIndex = 0;
	
	public TextOnlyBaseBinding(Object obj, View rootView,
			TextView messageView) {
		super(obj, rootView, 0);
		this.messageView = messageView;
	}
}
