/*
 * Passes the recycler view found by id in the root to its base and binds no data to it. Its only
 * state is a one-bit dirty flag: invalidateAll sets it to 1, executeBindings clears it to 0, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.ui.binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_countries: the list of
 * destination countries.
 */
public class FragmentSphereCountriesBinding extends RecyclerListBaseBinding {
  /**
   * Starts at -1 with all bits set until the constructor's invalidateAll sets it to 1.
   */
  public long dirtyFlags = -1L;

  public FragmentSphereCountriesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, (RecyclerView) root.findViewById(R.id.recyclerView));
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
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Accepts no variable, so every call returns false whatever the id.
    return false;
  }
}
