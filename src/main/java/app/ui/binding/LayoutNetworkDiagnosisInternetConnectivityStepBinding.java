package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_network_diagnosis_internet_connectivity_step: the internet connectivity step.
 */
public class LayoutNetworkDiagnosisInternetConnectivityStepBinding extends InternetConnectivityStepBinding {

  public LayoutNetworkDiagnosisInternetConnectivityStepBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
