package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Three slots: slot 0 is the ConstraintLayout card, slot 1 the subtitle text and slot 2 the arrow.
 */
public final class SubtitleArrowBinding extends DebugCardBinding  {

    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.ViewIds.subtitle_text, 1);
        sViewsWithIds.put(R.ViewIds.arrow, 2);
    }

    // Dirty flag
    public long dirtyFlags = -1L;

    public SubtitleArrowBinding(androidx.databinding.f_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.p(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SubtitleArrowBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // This superclass takes root first and the binding component last, unlike the other bases
        // here.
        super(root, (ConstraintLayout) bindings[0], bindingComponent);
        ImageView arrow = (ImageView) bindings[2];
        TextView subtitleText = (TextView) bindings[1];
        // Clears the card's tag, then stores this binding on root under the dataBinding key.
        this.cardLayout.setTag(null);
        root.setTag(R.ViewIds.dataBinding, this);
        // Replaces the initial -1 flags with 1.
        n();
    }

    @Override
    public final boolean C(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void h() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean l() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void n() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        u();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
