package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The network diagnosis screen: its six included steps, and the states the screen hands it as
 * the diagnosis runs.
 */
public abstract class FragmentNetworkDiagnosisBinding extends ViewDataBinding {
  public final IncludeStartPageBinding inclLlStartPage;
  public final DataBalanceBinding layoutDataBalance;
  public final CompletionStepBindingBase layoutDiagnosisCompletion;
  public final InternetConnectivityStepBinding layoutInternetConnectivity;
  public final LayoutPlanSubscriptionBinding layoutPlanSubscription;
  public final SpeedTestBaseBinding layoutSpeedTest;
  public Object diagnosisStatus;
  public Object quotaCheckResults;
  public Object connectivityState;
  public Object speedTestState;
  public boolean hasCompleted;

  protected FragmentNetworkDiagnosisBinding(DataBindingComponent component, View root,
      IncludeStartPageBinding inclLlStartPage, DataBalanceBinding layoutDataBalance,
      CompletionStepBindingBase layoutDiagnosisCompletion, InternetConnectivityStepBinding layoutInternetConnectivity,
      LayoutPlanSubscriptionBinding layoutPlanSubscription, SpeedTestBaseBinding layoutSpeedTest) {
    super(component, root, 6);
    this.inclLlStartPage = inclLlStartPage;
    this.layoutDataBalance = layoutDataBalance;
    this.layoutDiagnosisCompletion = layoutDiagnosisCompletion;
    this.layoutInternetConnectivity = layoutInternetConnectivity;
    this.layoutPlanSubscription = layoutPlanSubscription;
    this.layoutSpeedTest = layoutSpeedTest;
  }
}
