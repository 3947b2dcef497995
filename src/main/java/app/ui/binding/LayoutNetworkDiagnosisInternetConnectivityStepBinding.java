package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_network_diagnosis_internet_connectivity_step, which binds no expression.
 */
public class LayoutNetworkDiagnosisInternetConnectivityStepBinding extends RootOnlyBinding {

  public LayoutNetworkDiagnosisInternetConnectivityStepBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
