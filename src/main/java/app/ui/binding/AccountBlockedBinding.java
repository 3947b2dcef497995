/*
 * Binds the account-blocked layout. viewIndexes maps seven view ids to slots 1 to 7 of the array
 * that mapBindings fills, with the root in slot 0. The private constructor hands selected slots to
 * the base class. No variables or observed fields are bound, so the binding's only state is
 * dirtyFlags, which executeBindings sets to 0 after it was -1 or 1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class AccountBlockedBinding extends AccountBlockedBaseBinding {
	/**
	 * Starts at -1 with all bits set, so hasPendingBindings reports true until the first
	 * executeBindings clears it.
	 */
	public long dirtyFlags = -1L;
	
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.accountTempBlockedLabel, 1);
		viewIndexes.put(R.id.accountTempBlockedTimer, 2);
		viewIndexes.put(R.id.btnResetPin, 3);
		viewIndexes.put(R.id.glStart, 4);
		viewIndexes.put(R.id.glEnd, 5);
		viewIndexes.put(R.id.glStartDouble, 6);
		viewIndexes.put(R.id.glEndDouble, 7);
	}
	
	public AccountBlockedBinding(DataBindingComponent f, View rootView) {
		// Length 8 covers slot 0 plus the seven ids in viewIndexes; a view missing from the layout
		// leaves its slot null.
		this(f, rootView, ViewDataBinding.mapBindings(f, rootView, 8, null, viewIndexes));
	}

	private AccountBlockedBinding(DataBindingComponent f, View rootView, Object[] objs) {
		// Slot 2 is the timer text and slots 7 and 6 are the double guidelines, passed in the base
		// constructor's parameter order rather than in slot order.
		super(rootView, (TextView)objs[2], (Guideline)objs[7], (Guideline)objs[6], f);
		TextView accountTempBlockedLabel = (TextView)objs[1];
		Button btnResetPin = (Button)objs[3];
		Guideline glEnd = (Guideline)objs[5];
		Guideline glStart = (Guideline)objs[4];
		((ConstraintLayout)objs[0]).setTag(null);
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
