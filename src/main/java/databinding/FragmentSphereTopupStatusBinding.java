/*
 * Collects the top-up status layout's icon, labels, amount views, payment group, card view and
 * action button into typed fields. The constructor pulls all eight id-tagged views out of one
 * mapBindings pass, stores them in slot order, tags the root with this binding and requests a
 * rebind. Callers change the views directly through the fields; the binding declares no variables
 * and its executeBindings writes nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import com.kddi.kdla.jp.R;

/**
 * Binds the top-up result screen: status icon and text, amounts, the payment card and the action button.
 */
public class FragmentSphereTopupStatusBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.status_icon_view, 1);
        VIEW_IDS.put(R.id.status_label, 2);
        VIEW_IDS.put(R.id.currency_amount_view, 3);
        VIEW_IDS.put(R.id.last_updated_view, 4);
        // grp_payment is a ConstraintLayout Group, which applies its visibility to the views it
        // references, so showing or hiding it affects several views at once.
        VIEW_IDS.put(R.id.grp_payment, 5);
        VIEW_IDS.put(R.id.amount_view, 6);
        VIEW_IDS.put(R.id.card_view, 7);
        VIEW_IDS.put(R.id.action_button, 8);
    }

    @NonNull
    public final ImageView statusIconView;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView currencyAmountView;

    @NonNull
    public final TextView lastUpdatedView;

    @NonNull
    public final Group grpPayment;

    @NonNull
    public final TextView amountView;

    @NonNull
    public final PaymentMethodView cardView;

    @NonNull
    public final Button actionButton;

    private long dirtyFlags = -1L;

    public FragmentSphereTopupStatusBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Nine slots for eight views: VIEW_IDS uses 1 to 8 and slot 0 is not read.
        Object[] views = mapBindings(component, root, 9, null, VIEW_IDS);
        super(component, root, 0);
        this.statusIconView = (ImageView) views[1];
        this.statusLabel = (TextView) views[2];
        this.currencyAmountView = (TextView) views[3];
        this.lastUpdatedView = (TextView) views[4];
        this.grpPayment = (Group) views[5];
        this.amountView = (TextView) views[6];
        this.cardView = (PaymentMethodView) views[7];
        this.actionButton = (Button) views[8];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSphereTopupStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here and addView follows only when attachToParent is true;
        // calling with a null parent and true would fail at addView.
        View root = inflater.inflate(R.layout.fragment_sphere_topup_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSphereTopupStatusBinding(null, root);
    }

    @NonNull
    public static FragmentSphereTopupStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSphereTopupStatusBinding bind(@NonNull View view) {
        return new FragmentSphereTopupStatusBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the rebind runs.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Set under the same lock that hasPendingBindings and executeBindings take, so they read a
        // consistent value; requestRebind is called after the lock is released.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
