/*
 * Binds a fixed message layout with a text, a confirm button and four guidelines. The public
 * constructor collects the tagged views into a seven-slot array, and the private one hands two of
 * them to the base and only casts the others. It then marks the binding dirty and asks for a
 * rebind. The dirty flag is the only state: invalidateAll() sets it, executeBindings() clears it
 * and hasPendingBindings() reports it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class ChatMessageBinding extends BiometricPinBindingBase {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Slot numbers index the array that mapBindings returns. Slot 0 is not listed and is read
        // below as the ConstraintLayout, so the highest slot, 6, needs an array of 7.
        viewIds.put(R.id.tvMsg, 1);
        viewIds.put(R.id.btnConfirm, 2);
        viewIds.put(R.id.glStart, 3);
        viewIds.put(R.id.glEnd, 4);
        viewIds.put(R.id.glStartDouble, 5);
        viewIds.put(R.id.glEndDouble, 6);
    }

    public ChatMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private ChatMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the confirm button from slot 2 and the glStartDouble guideline from
        // slot 5, followed by 0.
        super(bindingComponent, root, (Button) bindings[2], (Guideline) bindings[5], 0);
        // Checks the types of mapped views that this binding does not keep.
        Guideline endGuideline = (Guideline) bindings[4];
        Guideline endDoubleGuideline = (Guideline) bindings[6];
        Guideline startGuideline = (Guideline) bindings[3];
        TextView messageText = (TextView) bindings[1];
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Setting the flag to 1 and requesting a rebind here means hasPendingBindings() returns
        // true from construction until the first scheduled executeBindings() clears it to 0.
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
