/*
 * Binds a card row with a subtitle text and an arrow image, with no variables and no observed
 * fields. mapBindings fills three slots: the ConstraintLayout root at 0, the subtitle at 1 and the
 * arrow at 2. The constructor gives only the root to the base class, clears its tag, registers
 * itself on the root and marks itself dirty. executeBindings only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class SubtitleArrowBinding extends DebugCardBinding  {

    /**
     * Maps subtitle_text to slot 1 and arrow to slot 2.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.subtitle_text, 1);
        sViewsWithIds.put(R.id.arrow, 2);
    }

    // Dirty flag
    public long dirtyFlags = -1L;

    public SubtitleArrowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SubtitleArrowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This base constructor takes the root view first and the binding component last.
        super(root, (ConstraintLayout) bindings[0], bindingComponent);
        ImageView arrow = (ImageView) bindings[2];
        TextView subtitleText = (TextView) bindings[1];
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the dataBinding tag id.
        root.setTag(R.id.dataBinding, this);
        // Replaces the initializer's -1 with 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
