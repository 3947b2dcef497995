/*
 * Base binding exposing one RecyclerView, whose static bind wraps an already inflated
 * subscriptions layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

public abstract class RecyclerViewBaseBinding extends ViewDataBinding {
	public final RecyclerView recyclerView;
	public static final int includeIndex = 0;
	
	public RecyclerViewBaseBinding(Object obj, View rootView,
			RecyclerView recyclerView) {
		super(obj, rootView, 0);
		this.recyclerView = recyclerView;
	}

	public static RecyclerViewBaseBinding bind(View view) {
		// Binds an existing view rather than inflating one; the cast succeeds only if the binding
		// the library returns for that layout is a RecyclerViewBaseBinding.
		return (RecyclerViewBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_manage_subscriptions);
	}
}
