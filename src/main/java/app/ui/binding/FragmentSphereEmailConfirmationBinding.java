/*
 * Finds five views by id in the root (title, progress bar, code input, submit button and error
 * text) and hands them to PasscodeBinding; no expression is bound to them. The dirty flag is the
 * usual single bit: set by invalidateAll, cleared by executeBindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_email_confirmation: the
 * e-mail code screen's views as PasscodeBinding, which its screen reads it as, holds them.
 */
public class FragmentSphereEmailConfirmationBinding extends PasscodeBinding {

  public long dirtyFlags = -1L;

  public FragmentSphereEmailConfirmationBinding(DataBindingComponent bindingComponent, View root) {
    // The order of these lookups must match PasscodeBinding's constructor parameters; an id
    // missing from the layout passes null for that view.
    super(bindingComponent, root, root.findViewById(R.id.title_text), root.findViewById(R.id.progress_bar),
        root.findViewById(R.id.passcode_input), root.findViewById(R.id.submit_button), root.findViewById(R.id.error_text));
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no observed change ever asks for a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
