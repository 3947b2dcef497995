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
 * The data balance step of the network diagnosis, with its refresh and details buttons and the states it shows.
 */
public class DataBalanceBinding extends ViewDataBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public long dirtyFlags = -1L;
  public Object diagnosisStatus;
  public Object quotaCheckResults;
  public final Button btnRefresh;
  public final Button btnDataDetails;

  static {
    VIEW_IDS.put(R.id.btn_refresh, 1);
    VIEW_IDS.put(R.id.btn_data_details, 2);
  }

  public DataBalanceBinding(DataBindingComponent component, View root) {
    Object[] views = ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS);
    super(component, root, 0);
    this.btnRefresh = (Button) views[1];
    this.btnDataDetails = (Button) views[2];
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  public static DataBalanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_network_diagnosis_data_balance_step, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static DataBalanceBinding inflate(LayoutInflater inflater) {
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
