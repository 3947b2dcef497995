/*
 * Maps the start row and start button out of the diagnosis start layout.
 * FragmentNetworkDiagnosisBinding reads the row through inclLlStartPage and switches its
 * visibility; the button is exposed for the caller to use.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The first step of the network diagnosis: the start button and its row.
 */
public class IncludeStartPageBinding extends RootOnlyBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * setConnectivityState shows this row only while the state is Idle and hides it as soon as the
   * diagnosis starts.
   */
  public final LinearLayout inclStartButton;
  public final Button btnStart;

  static {
    // The row goes in slot 1 and the button in slot 2, matching the three-slot array below.
    VIEW_IDS.put(R.id.incl_start_button, 1);
    VIEW_IDS.put(R.id.btn_start, 2);
  }

  public IncludeStartPageBinding(DataBindingComponent component, View root) {
    Object[] views = ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS);
    super(component, root);
    this.inclStartButton = (LinearLayout) views[1];
    this.btnStart = (Button) views[2];
  }

  public static IncludeStartPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_network_diagnosis_start, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeStartPageBinding inflate(LayoutInflater inflater) {
    // Inflates unattached with no parent.
    return inflate(inflater, null, false);
  }
}
