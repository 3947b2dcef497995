/*
 * Maps the retry button out of the connectivity step layout and offers inflate helpers.
 * FragmentNetworkDiagnosisBinding shows this whole step once the diagnosis leaves Idle and drives
 * the retry button from the connectivity state.
 */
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
public class InternetConnectivityStepBinding extends RootOnlyBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public Object connectivityState;
  public Object diagnosisStatus;
  /**
   * setConnectivityState makes this button visible only for the Disconnected state and hides it
   * for every other state.
   */
  public final Button btnRetry;

  static {
    VIEW_IDS.put(R.id.btn_retry, 1);
  }

  public InternetConnectivityStepBinding(DataBindingComponent component, View root) {
    // A two-slot array; the retry button's id is mapped to slot 1, so it lands there.
    Object[] views = ViewDataBinding.mapBindings(component, root, 2, null, VIEW_IDS);
    super(component, root);
    this.btnRetry = (Button) views[1];
  }

  public static InternetConnectivityStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_network_diagnosis_internet_connectivity_step, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static InternetConnectivityStepBinding inflate(LayoutInflater inflater) {
    // Inflates unattached with no parent.
    return inflate(inflater, null, false);
  }
}
