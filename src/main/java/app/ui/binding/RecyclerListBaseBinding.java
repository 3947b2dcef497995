package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one RecyclerView, which a subclass supplies once in the constructor.
 */
public abstract class RecyclerListBaseBinding extends ViewDataBinding {
	public static final int includeIndex = 0;
	public final RecyclerView recyclerView;
	
	public RecyclerListBaseBinding(Object obj, View rootView,
			RecyclerView recyclerView) {
		super(obj, rootView, 0);
		this.recyclerView = recyclerView;
	}
}
