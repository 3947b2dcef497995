/*
 * Holds the thirteen dashboard views named in VIEW_IDS and declares no binding variables. The
 * constructor finds the views once by id through mapBindings and casts each array slot into its
 * field. dirtyFlags only records whether a rebind is pending. invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without writing to any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.v2.sphere.widget.SphereCardView;
import com.kddi.kdla.jp.R;

/**
 * Binds the travel-card dashboard: balance, card, top-up and card actions, and the bottom sheet of card settings.
 */
public class BaseFragment2 extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slots start at 1, and
     * the largest slot, 13, sets the array size of 14.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title_text, 1);
        VIEW_IDS.put(R.id.balance_text, 2);
        VIEW_IDS.put(R.id.currency_code_text, 3);
        VIEW_IDS.put(R.id.fulfillment_failed_view, 4);
        VIEW_IDS.put(R.id.card_layout, 5);
        VIEW_IDS.put(R.id.top_up_button, 6);
        VIEW_IDS.put(R.id.add_funds_button, 7);
        VIEW_IDS.put(R.id.cvv_button, 8);
        VIEW_IDS.put(R.id.bottom_sheet, 9);
        VIEW_IDS.put(R.id.card_alerts_button, 10);
        VIEW_IDS.put(R.id.manage_pin_button, 11);
        VIEW_IDS.put(R.id.change_password_button, 12);
        VIEW_IDS.put(R.id.transactions_list, 13);
    }

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView currencyCodeText;

    @NonNull
    public final View fulfillmentFailedView;

    @NonNull
    public final SphereCardView cardLayout;

    @NonNull
    public final Button topUpButton;

    @NonNull
    public final Button addFundsButton;

    @NonNull
    public final Button cvvButton;

    @NonNull
    public final LinearLayout bottomSheet;

    @NonNull
    public final Button cardAlertsButton;

    @NonNull
    public final Button managePinButton;

    @NonNull
    public final Button changePasswordButton;

    @NonNull
    public final RecyclerView transactionsList;

    /**
     * A nonzero value means a rebind is pending. The value is -1 only until the constructor's
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public BaseFragment2(@Nullable DataBindingComponent component, @NonNull View root) {
        // The size 14 is one more than the largest slot, so index 13 (transactions_list) fits. An
        // id added to VIEW_IDS needs this count raised too.
        Object[] views = mapBindings(component, root, 14, null, VIEW_IDS);
        super(component, root, 0);
        this.titleText = (TextView) views[1];
        this.balanceText = (TextView) views[2];
        this.currencyCodeText = (TextView) views[3];
        this.fulfillmentFailedView = (View) views[4];
        this.cardLayout = (SphereCardView) views[5];
        this.topUpButton = (Button) views[6];
        this.addFundsButton = (Button) views[7];
        this.cvvButton = (Button) views[8];
        this.bottomSheet = (LinearLayout) views[9];
        this.cardAlertsButton = (Button) views[10];
        this.managePinButton = (Button) views[11];
        this.changePasswordButton = (Button) views[12];
        this.transactionsList = (RecyclerView) views[13];
        root.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, the tag that data binding reads
        // to find a view's binding.
        root.setTag(R.id.dataBinding, this);
        // Starts with a rebind pending, so dirtyFlags goes from -1 to 1.
        invalidateAll();
    }

    @NonNull
    public static BaseFragment2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the binding root is the layout's own view.
        // It is added to parent afterwards, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_sphere_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BaseFragment2(null, root);
    }

    @NonNull
    public static BaseFragment2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout parameters are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseFragment2 bind(@NonNull View view) {
        // view should be the root of fragment_sphere_dashboard, because mapBindings looks the ids
        // up under it.
        return new BaseFragment2(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables are declared, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views; only the pending mark is cleared.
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
