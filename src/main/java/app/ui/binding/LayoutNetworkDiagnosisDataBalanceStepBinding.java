package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_network_diagnosis_data_balance_step: the data balance step.
 */
public class LayoutNetworkDiagnosisDataBalanceStepBinding extends DataBalanceBinding {

  public LayoutNetworkDiagnosisDataBalanceStepBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
