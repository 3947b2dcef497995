/*
 * The constructor asks the library's mapBindings for a nine-slot array. VIEW_IDS places each of
 * the eight views in slots 1 to 8, and each slot is then cast to its field's type. The two Object
 * fields are plain holders that the constructor leaves null.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The data balance step of the network diagnosis, with its refresh and details buttons and the states it shows.
 */
public class DataBalanceBinding extends RootOnlyBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * Typed as Object, so readers must cast them; nothing in this class assigns them.
   */
  public Object diagnosisStatus;
  public Object quotaCheckResults;
  public final Button btnRefresh;
  public final Button btnDataDetails;
  public final TextView dataBalTitle;
  public final TextView dataBalanceLabel;
  /**
   * These three are held as plain View, so any view type in the layout fits them. animation must
   * be a LottieAnimationView, or its cast fails.
   */
  public final View pbLoadingView;
  public final View eidConstraintLayout;
  public final View addOnFreebiesContainer;
  public final LottieAnimationView animation;

  static {
    VIEW_IDS.put(R.id.btn_refresh, 1);
    VIEW_IDS.put(R.id.btn_data_details, 2);
    VIEW_IDS.put(R.id.data_bal_title, 3);
    VIEW_IDS.put(R.id.data_balance_label, 4);
    VIEW_IDS.put(R.id.pb_loading_view, 5);
    VIEW_IDS.put(R.id.eid_constraint_layout, 6);
    VIEW_IDS.put(R.id.add_on_freebies_container, 7);
    VIEW_IDS.put(R.id.animation, 8);
  }

  public DataBalanceBinding(DataBindingComponent component, View root) {
    // Nine is one above the highest slot, 8. Adding a view means a new slot in VIEW_IDS and a
    // larger size here.
    Object[] views = ViewDataBinding.mapBindings(component, root, 9, null, VIEW_IDS);
    super(component, root);
    this.btnRefresh = (Button) views[1];
    this.btnDataDetails = (Button) views[2];
    this.dataBalTitle = (TextView) views[3];
    this.dataBalanceLabel = (TextView) views[4];
    this.pbLoadingView = (View) views[5];
    this.eidConstraintLayout = (View) views[6];
    this.addOnFreebiesContainer = (View) views[7];
    this.animation = (LottieAnimationView) views[8];
  }

  public static DataBalanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_network_diagnosis_data_balance_step, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and unattached.
   */
  public static DataBalanceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
