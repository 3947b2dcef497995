/*
 * Binds a PIN entry layout. A label, a PinEditText, an error text and two buttons go to the base,
 * while the four guidelines and the choices row are only cast. The public constructor gathers
 * eleven slots from the root through the viewIds table. The private one wires them, registers the
 * binding on the root under R.id.dataBinding and triggers the first rebind, which only resets the
 * dirty flag because the class reads no variables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.v2.sphere.widget.PinEditText;
import com.kddi.kdla.jp.R;

public final class EnterPinBinding extends PinEntryBindingBase {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Each view id maps to its slot in the array. Slots 1 to 10 are listed here and slot 0 is
        // read as the ConstraintLayout, so the constructor below asks for 11.
        viewIds.put(R.id.enterPinLabel, 1);
        viewIds.put(R.id.enterPinInput, 2);
        viewIds.put(R.id.tvError, 3);
        viewIds.put(R.id.llChoices, 4);
        viewIds.put(R.id.btnTryBiometric, 5);
        viewIds.put(R.id.btnResetPin, 6);
        viewIds.put(R.id.glStart, 7);
        viewIds.put(R.id.glEnd, 8);
        viewIds.put(R.id.glStartDouble, 9);
        viewIds.put(R.id.glEndDouble, 10);
    }

    public EnterPinBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIds));
    }

    private EnterPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order: reset button (6), biometric button (5), PIN input (2), label (1), error text
        // (3); a missing view leaves its slot null, and the cast passes that null on.
        super(bindingComponent, root, (Button) bindings[6], (Button) bindings[5], (PinEditText) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        // Checks the types of mapped views that this binding does not keep.
        Guideline endGuideline = (Guideline) bindings[8];
        Guideline endDoubleGuideline = (Guideline) bindings[10];
        Guideline startGuideline = (Guideline) bindings[7];
        Guideline startDoubleGuideline = (Guideline) bindings[9];
        LinearLayout choicesLayout = (LinearLayout) bindings[4];
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a rebind does here; no view is written.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // The lock keeps the long read whole against a concurrent invalidateAll() or executeBindings().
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
        // requestRebind() runs outside the lock after the flag is already 1, so the scheduled pass
        // finds the flag set.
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
