/*
 * Binds a completion layout with an icon, a title, exit and rerun buttons and a footer to a base
 * that also keeps the root container. Construction maps nine slots, passes six to the base and
 * only casts the two barriers and the divider. It then clears the container's tag and stores
 * itself on the root before a first rebind. After that the dirty flag moves between 1 and 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class CompletionBinding extends CompletionStepBindingBase {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.completion_icon, 1);
        viewIds.put(R.id.completion_title, 2);
        viewIds.put(R.id.barrier, 3);
        viewIds.put(R.id.completion_exit, 4);
        viewIds.put(R.id.completion_rerun, 5);
        viewIds.put(R.id.button_battier, 6);
        viewIds.put(R.id.completion_footer, 7);
        viewIds.put(R.id.divider, 8);
    }

    public CompletionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private CompletionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base argument order differs from slot order: exit (4), footer (7), icon (1), rerun
        // (5) and title (2), then the container from slot 0.
        super(bindingComponent, root, (Button) bindings[4], (TextView) bindings[7], (ImageView) bindings[1], (Button) bindings[5], (TextView) bindings[2], (ConstraintLayout) bindings[0]);
        // Checks the types of mapped views that this binding does not keep.
        Barrier barrier = (Barrier) bindings[3];
        Barrier buttonBarrier = (Barrier) bindings[6];
        View divider = (View) bindings[8];
        this.dirtyFlags = -1;
        // this.container is the slot-0 view that the base stored during the super call, so this
        // line depends on that call having run first.
        this.container.setTag(null);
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
        // Returning true for every id tells callers the variable was taken, although nothing is
        // stored and no flag changes.
        return true;
    }
}
