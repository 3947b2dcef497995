/*
 * Holds typed references to the voucher detail layout's banner, action container, three action
 * views, description and loading indicator. mapBindings resolves all eight id-tagged views from
 * the root into slots 1 to 8, and the constructor casts them. The root is then tagged with this
 * binding and invalidateAll queues a first rebind. Showing, hiding or filling these views is left
 * to callers, since no variables are bound and executeBindings only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Binds the voucher detail screen: banner, description, the three action buttons and the loading indicator.
 */
public class FragmentVoucherDetailBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.banner_image, 1);
        VIEW_IDS.put(R.id.actions_container, 2);
        // primary_button is kept apart from its label primary_button_text, so text is set on
        // primaryButtonText rather than on the button view.
        VIEW_IDS.put(R.id.primary_button, 3);
        VIEW_IDS.put(R.id.primary_button_text, 4);
        VIEW_IDS.put(R.id.secondary_button, 5);
        VIEW_IDS.put(R.id.tertiary_button, 6);
        VIEW_IDS.put(R.id.loading_indicator, 7);
        VIEW_IDS.put(R.id.description, 8);
    }

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final LinearLayout actionsContainer;

    /**
     * Typed as View, so any widget may carry this id and this cast cannot fail.
     */
    @NonNull
    public final View primaryButton;

    @NonNull
    public final TextView primaryButtonText;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final TextView description;

    private long dirtyFlags = -1L;

    public FragmentVoucherDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Single pass over the hierarchy; array size 9 must stay above the largest slot, 8 for
        // description.
        Object[] views = mapBindings(component, root, 9, null, VIEW_IDS);
        super(component, root, 0);
        this.bannerImage = (ImageView) views[1];
        this.actionsContainer = (LinearLayout) views[2];
        this.primaryButton = (View) views[3];
        this.primaryButtonText = (TextView) views[4];
        this.secondaryButton = (Button) views[5];
        this.tertiaryButton = (Button) views[6];
        this.loadingIndicator = (ProgressBar) views[7];
        this.description = (TextView) views[8];
        // Clearing the plain tag first leaves only the keyed dataBinding tag set on the root.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentVoucherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_voucher_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentVoucherDetailBinding(null, root);
    }

    @NonNull
    public static FragmentVoucherDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVoucherDetailBinding bind(@NonNull View view) {
        return new FragmentVoucherDetailBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so any reported change is ignored and no rebind
        // follows.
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
