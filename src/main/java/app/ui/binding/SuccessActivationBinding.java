/*
 * Binds the activation-success screen. viewIndexes maps the image, label and dashboard button to
 * slots 1 to 3. Only the button, slot 3, is handed to the base class along with the root and
 * component. No variables are bound, so executeBindings merely clears the dirtyFlags that
 * invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class SuccessActivationBinding extends SingleButtonBinding {
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	/**
	 * -1 marks a fresh binding as pending until its first executeBindings.
	 */
	public long dirtyFlags = -1L;

	static {
		viewIndexes.put(R.id.successActivationImage, 1);
		viewIndexes.put(R.id.successActivationLabel, 2);
		viewIndexes.put(R.id.btnSuccessActivationGoDashboard, 3);
	}

	public SuccessActivationBinding(DataBindingComponent f, View rootView) {
		// Four slots: the root at 0 plus the three mapped ids; a view absent from the layout
		// leaves its slot null instead of failing at this point.
		this(f, rootView, ViewDataBinding.mapBindings(f, rootView, 4, null, viewIndexes));
	}

	private SuccessActivationBinding(DataBindingComponent f, View rootView, Object[] objs) {
		super(rootView, (Button) objs[3], f);
		ImageView successImage = (ImageView) objs[1];
		TextView successLabel = (TextView) objs[2];

		ConstraintLayout root = (ConstraintLayout)objs[0];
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
