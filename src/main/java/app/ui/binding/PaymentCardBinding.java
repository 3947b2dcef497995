/*
 * Binds the payment card row. viewIndexes places the header, edit icon, card image and card number
 * in slots 1 to 4. The private constructor reorders those slots into the base constructor's
 * arguments. No variables are bound, so the lifecycle methods only track dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class PaymentCardBinding extends ImageTextBinding {
	public long dirtyFlags = -1L;
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.payment_header, 1);
		viewIndexes.put(R.id.payment_edit, 2);
		viewIndexes.put(R.id.card_image, 3);
		viewIndexes.put(R.id.card_number, 4);
	}
	
	public PaymentCardBinding(DataBindingComponent f, View rootView) {
		this(f, rootView, ViewDataBinding.mapBindings(f, rootView, 5, null, viewIndexes));
	}

	private PaymentCardBinding(DataBindingComponent f, View rootView, Object[] objs) {
		// Slot 3 (card_image) goes first and slot 1 (payment_header) goes last among the views, so
		// the argument order does not follow the slot numbers. Swapping two slots of the same type
		// would still compile but would bind the wrong views.
		super(rootView, (ImageView) objs[3], (ImageView) objs[2], (TextView) objs[4], (TextView) objs[1], f);
		((LinearLayout)objs[0]).setTag(null);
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
