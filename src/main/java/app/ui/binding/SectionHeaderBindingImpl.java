/*
 * Binds a header row of four views: the root ConstraintLayout at index 0, and a section title,
 * subtitle and arrow found by id at indices 1 to 3. The constructor hands only the root to the
 * parent, tags the view with this binding and requests a rebind, which just clears the single
 * dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Has no observed fields or variables: onFieldChange() always returns false, setVariable() returns true without storing
 * anything, and executeBindings() only clears the flags.
 */
public class SectionHeaderBindingImpl extends AboutCardBinding  {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.section_title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.arrow, 3);
    }

    public SectionHeaderBindingImpl(androidx.databinding.DataBindingComponent fVar, View view) {
        // Four slots and no includes, matching the indices set up in the static block.
        this(fVar, view, ViewDataBinding.mapBindings(fVar, view, 4, null, sViewsWithIds));
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit this class sets; it stays until the next executeBindings().
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    private SectionHeaderBindingImpl(androidx.databinding.DataBindingComponent fVar, View view, Object[] objArr) {
        // Only the root is passed on; the title, subtitle and arrow are cast from their slots but
        // not kept.
        super(fVar, view, (ConstraintLayout) objArr[0]);
        ImageView arrow = (ImageView) objArr[3];
        TextView sectionTitle = (TextView) objArr[1];
        TextView subtitle = (TextView) objArr[2];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
