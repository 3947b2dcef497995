/*
 * Binds the email card item. mapBindings fills five slots, with the root at 0 and the four ids in
 * viewIndexes at 1 to 4. The private constructor passes slots 2, 4 and 3 to the base as summary
 * title, change button and email title. No variables are bound, so executeBindings only clears
 * dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class EmailCardBinding extends EmailCardBaseBinding {
	/**
	 * Begins at -1 so a fresh binding reports pending work; only invalidateAll (setting 1) and
	 * executeBindings (setting 0) change it afterwards.
	 */
	public long dirtyFlags = -1L;
	
	public EmailCardBinding(DataBindingComponent f, View rootView) {
		// viewIndexes is filled by a static block that runs when the class initialises, before any
		// constructor, so it is populated here even though it is declared further down.
		this(f, rootView, ViewDataBinding.mapBindings(f, rootView, 5, null, viewIndexes));
	}
	
	private EmailCardBinding(DataBindingComponent f, View rootView, Object[] objs) {
		super(f, rootView, (TextView) objs[2], (Button) objs[4], (TextView) objs[3]);
		ConstraintLayout root = (ConstraintLayout)objs[0];
		TextView summaryTitle = (TextView) objs[2];
		LinearLayout cardLayout = (LinearLayout) objs[1];
		Button changeButton = (Button)objs[4];
		TextView tvEmailTitle = (TextView)objs[3];
		root.setTag(null);
		
		rootView.setTag(R.id.dataBinding, this);
		invalidateAll();
	}
	
	public static final SparseIntArray viewIndexes;
	
	static {
		viewIndexes = new SparseIntArray();
		viewIndexes.put(R.id.card_layout, 1);
		viewIndexes.put(R.id.bill_summary_email_card_view_title, 2);
		viewIndexes.put(R.id.tv_email_title, 3);
		viewIndexes.put(R.id.change_button, 4);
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
