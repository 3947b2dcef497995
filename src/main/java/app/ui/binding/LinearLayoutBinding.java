/*
 * Binds a layout whose only mapped view is its LinearLayout root, so mapBindings is asked for a
 * single slot and no id table. No variables or observed fields exist. dirtyFlags moves from -1 to
 * 1 on invalidateAll and to 0 on executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class LinearLayoutBinding extends EmptyBaseBinding {
	public long dirtyFlags = -1L;
	
	public LinearLayoutBinding(DataBindingComponent f, View rootView) {
		super(rootView, f);
		Object[] objs = ViewDataBinding.mapBindings(f, rootView, 1, null, null);
		LinearLayout root = (LinearLayout)objs[0];
		// Clears the plain tag that marked the root for mapBindings; the keyed dataBinding tag set
		// next is separate and is what lookups from the view read.
		root.setTag(null);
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
