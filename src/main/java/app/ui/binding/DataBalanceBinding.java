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
public class DataBalanceBinding extends RootOnlyBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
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
    super(component, root);
    this.btnRefresh = (Button) views[1];
    this.btnDataDetails = (Button) views[2];
  }

  public static DataBalanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_network_diagnosis_data_balance_step, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static DataBalanceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
