/*
 * Base binding exposing an icon and two text views, with a static inflate for the country item
 * layout; its constructor takes the root first and the binding component last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
	public final ImageView iconView;
	public final TextView titleView;
	public final TextView subtitleView;
	public static final int includeIndex = 0;
	
	public ImageTextBaseBinding(View rootView, ImageView icon, TextView title, TextView subtitle, Object obj) {
		super(obj, rootView, 0);
		this.iconView = icon;
		this.titleView = title;
		this.subtitleView = subtitle;
	}

	/**
	 * Inflates via the default component from DataBindingUtil; with attachToParent true the new
	 * root is added to parent, otherwise parent only supplies layout params.
	 */
	public static ImageTextBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_sphere_country, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}
}
