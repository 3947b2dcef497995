/*
 * Base binding exposing one RecyclerView, with a static inflate for the countries fragment layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBaseBinding extends ViewDataBinding {
	public static final int includeIndex = 0;
	public final RecyclerView recyclerView;
	
	public RecyclerListBaseBinding(Object obj, View rootView,
			RecyclerView recyclerView) {
		super(obj, rootView, 0);
		this.recyclerView = recyclerView;
	}

	/**
	 * Delegates to inflateInternal with the default component; the concrete object returned is the
	 * binding the library maps to that layout, typed by the generic return.
	 */
	public static RecyclerListBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sphere_countries, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}
}
