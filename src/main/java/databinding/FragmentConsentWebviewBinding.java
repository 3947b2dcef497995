package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.alsabex.selfcare.v2.consent.ConsentWebView;
import com.kddi.kdla.jp.R;

/**
 * Binds the consent web page, its continue button and the loading overlay that covers the page while it loads.
 */
public class FragmentConsentWebviewBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.wv_content, 1);
        VIEW_IDS.put(R.id.continue_button, 2);
        VIEW_IDS.put(R.id.loading_layout, 3);
    }

    @NonNull
    public final ConsentWebView wvContent;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final ViewBinding loadingLayout;

    private long dirtyFlags = -1L;

    public FragmentConsentWebviewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        Object[] views = mapBindings(component, root, 4, null, VIEW_IDS);
        super(component, root, 0);
        this.wvContent = (ConsentWebView) views[1];
        this.continueButton = (Button) views[2];
        View loadingLayoutView = (View) views[3];
        this.loadingLayout = () -> loadingLayoutView;
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentConsentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_consent_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentConsentWebviewBinding(null, root);
    }

    @NonNull
    public static FragmentConsentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConsentWebviewBinding bind(@NonNull View view) {
        return new FragmentConsentWebviewBinding(null, view);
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
