/*
 * Gives typed access to the top-up layout's amount input, payment label and card, and its two
 * buttons. Construction maps the five id-tagged views from the root into an array, keeps them in
 * final fields and registers this binding on the root. Both inflate overloads and bind all arrive
 * there. The dirty flag only tracks whether a rebind is pending, since this layout binds no data.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import com.kddi.kdla.jp.R;

/**
 * Binds the top-up screen: the amount input, the payment card and the top-up and later buttons.
 */
public class FragmentSphereTopupBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.et_amount, 1);
        // The order of the put calls does not matter; only the slot value counts, and it must
        // match the index read in the constructor, e.g. t_v_payment_label at 2 becomes
        // tVPaymentLabel.
        VIEW_IDS.put(R.id.t_v_payment_label, 2);
        VIEW_IDS.put(R.id.c_payment_card, 3);
        VIEW_IDS.put(R.id.btn_topup, 4);
        VIEW_IDS.put(R.id.btn_later, 5);
    }

    @NonNull
    public final AppCompatEditText etAmount;

    @NonNull
    public final TextView tVPaymentLabel;

    @NonNull
    public final PaymentMethodView cPaymentCard;

    @NonNull
    public final Button btnTopup;

    @NonNull
    public final Button btnLater;

    private long dirtyFlags = -1L;

    public FragmentSphereTopupBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Six slots hold the five views at 1 to 5; slot 0 is not read here.
        Object[] views = mapBindings(component, root, 6, null, VIEW_IDS);
        super(component, root, 0);
        this.etAmount = (AppCompatEditText) views[1];
        this.tVPaymentLabel = (TextView) views[2];
        this.cPaymentCard = (PaymentMethodView) views[3];
        this.btnTopup = (Button) views[4];
        this.btnLater = (Button) views[5];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSphereTopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sphere_topup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSphereTopupBinding(null, root);
    }

    @NonNull
    public static FragmentSphereTopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller must add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSphereTopupBinding bind(@NonNull View view) {
        return new FragmentSphereTopupBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound from data, so a pending rebind just resets the flag to 0 and leaves every
     * view as the layout set it.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
