/*
 * Binds a layout with no id table. mapBindings fills a single slot, slot 0, which is cast to
 * RecyclerView and kept by the base as recyclerView. The constructor then clears that view's tag,
 * registers the binding on the root and requests the first rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

public final class ListBinding extends RecyclerBindingBase {

    public long dirtyFlags;

    public ListBinding(DataBindingComponent bindingComponent, View root) {
        // A null id table means only the slot-0 view is collected, so the array size 1 leaves no
        // room for other views.
        super(bindingComponent, root, (RecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.dirtyFlags = -1;
        // recyclerView is the field the base set from slot 0, so this line must come after the
        // super call.
        recyclerView.setTag(null);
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
        // Accepts every variable id without storing anything.
        return true;
    }
}
