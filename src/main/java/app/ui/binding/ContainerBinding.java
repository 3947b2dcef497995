/*
 * Binds a layout whose only mapped view is its root FrameLayout, with no variables and no observed
 * fields. The constructor clears the root's tag, registers itself on the root and marks itself
 * dirty. executeBindings only clears dirtyFlags, so that flag is the only state this binding
 * keeps.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class ContainerBinding extends ContainerBindingBase  {

    // Dirty flag
    public long dirtyFlags = -1L;

    public ContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // With one slot and no id table, mapBindings returns an array whose slot 0 is the root, so
        // the root must be a FrameLayout or the cast throws.
        super(bindingComponent, root, (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        ((FrameLayout) this.containerLayout).setTag(null);
        root.setTag(R.id.dataBinding, this);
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
            // Any nonzero value counts as pending: -1 from the field initializer, or 1 after
            // invalidateAll.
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
