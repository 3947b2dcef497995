package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The internet connectivity step of the network diagnosis, with its retry button and the states it shows.
 */
public class InternetConnectivityStepBinding extends ViewDataBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public long dirtyFlags = -1L;
  public Object connectivityState;
  public Object diagnosisStatus;
  public final Button btnRetry;

  static {
    VIEW_IDS.put(R.id.btn_retry, 1);
  }

  public InternetConnectivityStepBinding(DataBindingComponent component, View root) {
    Object[] views = ViewDataBinding.mapBindings(component, root, 2, null, VIEW_IDS);
    super(component, root, 0);
    this.btnRetry = (Button) views[1];
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  public static InternetConnectivityStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_network_diagnosis_internet_connectivity_step, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static InternetConnectivityStepBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  public void executeBindings() {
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

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
