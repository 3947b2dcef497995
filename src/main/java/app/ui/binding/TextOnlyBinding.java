/*
 * Binds a layout whose root is the message TextView itself. mapBindings returns one slot, and that
 * slot is given to the base as messageView. The binding then clears the root's marker tag,
 * registers itself and requests a first pass. No variables are bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class TextOnlyBinding extends TextOnlyBaseBinding {
	public long dirtyFlags = -1L;
	
	public TextOnlyBinding(DataBindingComponent f, View rootView) {
		// With neither include nor id tables only slot 0 is filled; a single-slot array is enough
		// because the root is the only view bound.
		this(f, rootView, ViewDataBinding.mapBindings(f, rootView, 1, null, null));
	}

	private TextOnlyBinding(DataBindingComponent f, View rootView, Object[] objs) {
		super(f, rootView, (TextView)objs[0]);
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
