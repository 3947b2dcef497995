/*
 * Binds the support card, whose root is itself the CardView. Slot 0 holds that root, and
 * viewIndexes places the title and subtitle in slots 1 and 2. The private constructor passes the
 * card, then the subtitle, then the title to the base. No variables are bound, leaving dirtyFlags
 * as the only state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class SupportCardBinding extends CardBinding {
	public long dirtyFlags = -1L;
	
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.support_card_view_title, 1);
		viewIndexes.put(R.id.support_card_view_subtitle, 2);
	}
	
	public SupportCardBinding(DataBindingComponent f, View rootView) {
		this(f, rootView, ViewDataBinding.mapBindings(f, rootView, 3, null, viewIndexes));
	}
	
	private SupportCardBinding(DataBindingComponent f, View rootView, Object[] objs) {
		// Slot 2 (the subtitle id) is passed before slot 1 (the title id). Both are TextViews, so
		// exchanging them would compile yet bind each one to the other's view.
		super(f, rootView, (CardView)objs[0], (TextView)objs[2], (TextView)objs[1]);
		CardView cardView = (CardView)objs[0];
		cardView.setTag(null);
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
