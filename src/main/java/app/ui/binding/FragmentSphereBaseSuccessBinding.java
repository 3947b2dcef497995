/*
 * Shows the view model's success message in the successMessage text and keeps it current as the
 * message changes. Dirty bits record why a pass is due: 1 when the observed message changes, 2
 * when a view model is set, 4 for a full invalidate. executeBindings clears them and rebuilds the
 * text from the view model on every pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.v2.sphere.view.ekyc.form.EkycFormViewModel;
import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_base_success: the message
 * follows the view model's successMessage.
 */
public class FragmentSphereBaseSuccessBinding extends SuccessFragmentBinding {

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 4.
   */
  private long dirtyFlags = -1L;

  public FragmentSphereBaseSuccessBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, (Button) root.findViewById(R.id.actionButton), (TextView) root.findViewById(R.id.successMessage));
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void setViewModel(EkycFormViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 2;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    String message = null;
    if (viewModel != null) {
      // Registering under local field 0 makes a change to the message reach onFieldChange with id
      // 0, which sets bit 1 and schedules another pass.
      updateLiveDataRegistration(0, viewModel.getSuccessMessage());
      message = viewModel.getSuccessMessage().getValue();
    }
    // With no view model the message stays null, which clears the text.
    if (successMessage != null) {
      successMessage.setText(message);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Chooses by the value's type, not by variableId; a null value fails instanceof, so it returns
    // false and keeps the current view model.
    if (variable instanceof EkycFormViewModel) {
      setViewModel((EkycFormViewModel) variable);
      return true;
    }
    return false;
  }
}
