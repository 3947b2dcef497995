/*
 * Exposes the order-confirmation layout's close icon, order list, payment view and checkout button
 * as typed fields. mapBindings finds the four id-tagged views in one pass over the root, and the
 * constructor casts each slot to its widget type. The root is tagged with this binding before
 * invalidateAll requests a first rebind. With no bound variables, executeBindings has nothing to
 * write and only marks the binding clean.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import com.kddi.kdla.jp.R;

/**
 * Binds the order confirmation screen: the order lines, the payment card and the checkout button.
 */
public class FragmentSphereOrderConfirmationBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.close, 1);
        VIEW_IDS.put(R.id.order_rv, 2);
        VIEW_IDS.put(R.id.order_number, 3);
        VIEW_IDS.put(R.id.checkout, 4);
    }

    @NonNull
    public final ImageView close;

    @NonNull
    public final RecyclerView orderRv;

    @NonNull
    public final PaymentMethodView orderNumber;

    @NonNull
    public final Button checkout;

    private long dirtyFlags = -1L;

    public FragmentSphereOrderConfirmationBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Size 5 is one more than the highest slot in VIEW_IDS, so index 4 (checkout) fits; a new
        // view needs a new slot and a larger size here.
        Object[] views = mapBindings(component, root, 5, null, VIEW_IDS);
        super(component, root, 0);
        this.close = (ImageView) views[1];
        this.orderRv = (RecyclerView) views[2];
        // The view under order_number is cast to PaymentMethodView, so the layout must use that
        // widget for this id or construction throws ClassCastException.
        this.orderNumber = (PaymentMethodView) views[3];
        this.checkout = (Button) views[4];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSphereOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sphere_order_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSphereOrderConfirmationBinding(null, root);
    }

    @NonNull
    public static FragmentSphereOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSphereOrderConfirmationBinding bind(@NonNull View view) {
        return new FragmentSphereOrderConfirmationBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returning false tells the runtime the variable is not known to this layout, whatever id
        // or value is passed.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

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
