package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.ConnectivityState;
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.DiagnosisStatus;
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.SpeedTestState;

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
  private Object diagnosisStatus;
  public Object quotaCheckResults;
  private Object connectivityState;
  private Object speedTestState;
  private boolean hasCompleted;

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

  public Object getConnectivityState() {
    return connectivityState;
  }

  /**
   * The steps show as the diagnosis reaches them: the start button until it starts, the
   * connectivity step (its retry only when offline) once it starts, the plan and the data left
   * once the device is connected, and the speed test once the quotas give a status.
   */
  public void setConnectivityState(Object state) {
    connectivityState = state;
    boolean started = !(state instanceof ConnectivityState.Idle);
    boolean connected = state instanceof ConnectivityState.Connected;
    inclLlStartPage.inclStartButton.setVisibility(started ? View.GONE : View.VISIBLE);
    layoutInternetConnectivity.getRoot().setVisibility(started ? View.VISIBLE : View.GONE);
    layoutInternetConnectivity.btnRetry.setVisibility(state instanceof ConnectivityState.Disconnected ? View.VISIBLE : View.GONE);
    layoutPlanSubscription.getRoot().setVisibility(connected ? View.VISIBLE : View.GONE);
    layoutDataBalance.getRoot().setVisibility(connected ? View.VISIBLE : View.GONE);
  }

  public Object getDiagnosisStatus() {
    return diagnosisStatus;
  }

  public void setDiagnosisStatus(Object status) {
    diagnosisStatus = status;
    layoutSpeedTest.getRoot().setVisibility(status instanceof DiagnosisStatus.Unknown ? View.GONE : View.VISIBLE);
  }

  public Object getSpeedTestState() {
    return speedTestState;
  }

  /** The speed test's yes and no are asked until the test starts or the run completes. */
  public void setSpeedTestState(Object state) {
    speedTestState = state;
    showSpeedTestQuestion();
  }

  public boolean getHasCompleted() {
    return hasCompleted;
  }

  /** The completion's buttons show once the run has completed. */
  public void setHasCompleted(boolean completed) {
    hasCompleted = completed;
    layoutDiagnosisCompletion.primaryButton.setVisibility(completed ? View.VISIBLE : View.GONE);
    layoutDiagnosisCompletion.secondaryButton.setVisibility(completed ? View.VISIBLE : View.GONE);
    showSpeedTestQuestion();
  }

  private void showSpeedTestQuestion() {
    int asked = !hasCompleted && speedTestState instanceof SpeedTestState.NotStarted ? View.VISIBLE : View.GONE;
    layoutSpeedTest.speedTestYes.setVisibility(asked);
    layoutSpeedTest.speedTestNo.setVisibility(asked);
  }
}
