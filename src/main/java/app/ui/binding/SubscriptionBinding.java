/*
 * Binds a settings row with a title, a subtitle, a framed switch area and a switch. mapBindings
 * fills five slots: the frame, the root layout and the switch go to the base, and the two texts
 * are only cast. Construction then clears the root layout's tag, registers the binding on the root
 * and requests the first rebind. After that the dirty flag alternates between 1 and 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class SubscriptionBinding extends SubscriptionBaseBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        // The highest listed slot is 4 and slot 0 holds the ConstraintLayout, so the array below
        // has 5 entries.
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.subtitle_text, 2);
        viewIds.put(R.id.button_layout, 3);
        viewIds.put(R.id.subscribe_button, 4);
    }

    public SubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private SubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to ConstraintLayout and kept as rootLayout, so a view of another type
        // there throws ClassCastException.
        super(bindingComponent, root, (FrameLayout) bindings[3], (ConstraintLayout) bindings[0], (SwitchCompat) bindings[4]);
        // Checks the types of mapped views that this binding does not keep.
        TextView subtitleText = (TextView) bindings[2];
        TextView titleText = (TextView) bindings[1];
        this.dirtyFlags = -1;
        // rootLayout is set only by the super call, so this line must follow it.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object bindings, int index) {
        return false;
    }

    @Override
    public final boolean setVariable(int fieldId, Object variable) {
        return true;
    }
}
