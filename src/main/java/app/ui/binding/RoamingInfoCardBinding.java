/*
 * Maps seven views of the roaming card by id into fixed slots, casts them to their types and keeps
 * them in fields. It binds no expression, so its bind state is only a pending flag. The public
 * constructor runs the lookup. The private one unpacks the slots, tags the root and marks the
 * binding pending. The protected one only stores the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * The roaming settings card: a toggle row (rootLayout with its switch) or a list row
 * (listLayout), with title, subtitle, value and detail texts. The roaming card's binding extends
 * it; the toggle card's layout binds to it directly.
 */
public class RoamingInfoCardBinding extends ViewDataBinding {
  /**
   * Maps a view id to a slot index in the array that mapBindings returns. The static block fills
   * it once and every instance shares it.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * Minus one at first; invalidateAll() sets it to 1 and executeBindings() to 0.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;
  public final ConstraintLayout listLayout;
  public final TextView detailText;
  public final SwitchCompat toggle;
  public final TextView subtitleText;
  public final TextView titleText;
  public final TextView valueText;

  static {
    // Slots 1 to 7 feed the fields. button_layout becomes rootLayout, processing_text becomes
    // detailText, subscribe_button becomes toggle and tv_roaming_status becomes valueText.
    // list_layout, subtitle_text and title_text keep their names.
    VIEW_IDS.put(R.id.button_layout, 1);
    VIEW_IDS.put(R.id.list_layout, 2);
    VIEW_IDS.put(R.id.processing_text, 3);
    VIEW_IDS.put(R.id.subscribe_button, 4);
    VIEW_IDS.put(R.id.subtitle_text, 5);
    VIEW_IDS.put(R.id.title_text, 6);
    VIEW_IDS.put(R.id.tv_roaming_status, 7);
  }

  public RoamingInfoCardBinding(DataBindingComponent component, View root) {
    // Asks for eight slots, 0 to 7, so every index in VIEW_IDS fits, and slot 0 is not read. An id
    // absent from the layout leaves its slot null.
    this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, VIEW_IDS));
  }

  private RoamingInfoCardBinding(DataBindingComponent component, View root, Object[] views) {
    // A slot holding a view of another type throws ClassCastException here.
    this(component, root, (ConstraintLayout) views[1], (ConstraintLayout) views[2], (TextView) views[3],
        (SwitchCompat) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7]);
    // Runs only after mapBindings has read the root; afterwards DataBindingUtil.getBinding(root)
    // finds this binding.
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  /**
   * Stores views only, so a subclass that calls it directly gets no root tag and no
   * invalidateAll().
   */
  protected RoamingInfoCardBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout,
      ConstraintLayout listLayout, TextView detailText, SwitchCompat toggle, TextView subtitleText, TextView titleText,
      TextView valueText) {
    super(component, root, 0);
    this.rootLayout = rootLayout;
    this.listLayout = listLayout;
    this.detailText = detailText;
    this.toggle = toggle;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  public static RoamingInfoCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The mapper chooses the class for this layout, and the call site throws ClassCastException if
    // that class is not a RoamingInfoCardBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_settings_roaming_card, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // The card declares no variable, so every id is refused.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
