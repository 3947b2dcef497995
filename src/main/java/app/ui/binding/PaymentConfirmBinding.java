/*
 * Binds a payment confirmation layout with a details card, name, NRIC, price and coverage texts, a
 * payment method view, a terms checkbox and text, and a confirm button. The constructor maps ten
 * slots by id and casts each to its widget type without keeping any. It then clears the root
 * FrameLayout's tag, stores itself on the root and requests a first rebind. Because no view is
 * exposed as a field, code using this binding has to find these views through its root.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import com.kddi.kdla.jp.R;

/**
 * Binds a fixed layout with no variables; setVariable() accepts any id and stores nothing.
 */
public final class PaymentConfirmBinding extends EmptyBindingBase {

    /**
     * Maps each view id to its slot in the array from mapBindings. The highest slot is 9 and slot
     * 0 is the FrameLayout, which is why the constructor asks for 10.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.details_card, 1);
        viewIds.put(R.id.tvName, 2);
        viewIds.put(R.id.tvNric, 3);
        viewIds.put(R.id.tvPrice, 4);
        viewIds.put(R.id.pmvItem, 5);
        viewIds.put(R.id.cbTermsAndCondition, 6);
        viewIds.put(R.id.tvTermsAndCondition, 7);
        viewIds.put(R.id.tvCoverage, 8);
        viewIds.put(R.id.btnConfirm, 9);
    }

    public PaymentConfirmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIds));
    }

    private PaymentConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Checks the types of mapped views that this binding does not keep.
        Button confirmButton = (Button) bindings[9];
        CheckBox termsCheckBox = (CheckBox) bindings[6];
        CardView detailsCard = (CardView) bindings[1];
        PaymentMethodView paymentMethodView = (PaymentMethodView) bindings[5];
        TextView coverageText = (TextView) bindings[8];
        TextView nameText = (TextView) bindings[2];
        TextView nricText = (TextView) bindings[3];
        TextView priceText = (TextView) bindings[4];
        TextView termsText = (TextView) bindings[7];
        // -1 lasts only until invalidateAll() below replaces it with 1.
        this.dirtyFlags = -1;
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Requesting the rebind here means hasPendingBindings() returns true until the scheduled
        // executeBindings() clears the flag.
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
