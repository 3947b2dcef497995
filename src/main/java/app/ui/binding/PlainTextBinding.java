/*
 * Binds a layout whose root is a single TextView. mapBindings returns one slot holding that root,
 * its marker tag is cleared, and the binding registers itself on the root before requesting its
 * first pass. No variables are bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class PlainTextBinding extends PlainTextBaseBinding {
	public long dirtyFlags = -1L;
	
	public PlainTextBinding(DataBindingComponent f, View rootView) {
		super(rootView, f);
		// With no id table only slot 0 is filled, and the cast to TextView fails with
		// ClassCastException if the root is another view type.
		Object[] objs = ViewDataBinding.mapBindings(f, rootView, 1, null, null);
		TextView textView = (TextView)objs[0];
		textView.setTag(null);
		rootView.setTag(R.id.dataBinding, this);
		invalidateAll();
	}
	
	@Override
	public final boolean setVariable(int col, Object obj) { return true; }

	@Override
	public final void executeBindings() {
		synchronized (this) { dirtyFlags = 0L; }
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) { dirtyFlags = 1L; }
		requestRebind();
	}

	@Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    	return false;
    }
}
