/*
 * Binds the roaming status card. Nine id-tagged children fill slots 1 to 9 of a ten-slot array,
 * and seven of them go to RoamingInfoCardBinding. The action container and nav arrow are cast only
 * into locals, and slots 4 and 6 are also cast into locals after the parent receives them.
 * invalidateAll() sets the dirty flag to 1 and executeBindings() clears it; no variables exist.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class RoamingStatusBinding extends RoamingInfoCardBinding {
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.title_text, 1);
      VIEW_IDS.put(R.id.subtitle_text, 2);
      // This id comes from a library's resources, merged into the app's R.
      VIEW_IDS.put(R.id.action_container, 3);
      VIEW_IDS.put(R.id.button_layout, 4);
      VIEW_IDS.put(R.id.subscribe_button, 5);
      VIEW_IDS.put(R.id.list_layout, 6);
      VIEW_IDS.put(R.id.tv_roaming_status, 7);
      VIEW_IDS.put(R.id.nav_arrow, 8);
      VIEW_IDS.put(R.id.processing_text, 9);
   }

   public RoamingStatusBinding(DataBindingComponent component, View root) {
      // 10 slots: the root ConstraintLayout in slot 0 and the nine ids in slots 1 to 9.
      this(component, root, ViewDataBinding.mapBindings(component, root, 10, null, VIEW_IDS));
   }

   private RoamingStatusBinding(DataBindingComponent component, View root, Object[] views) {
      // Arguments by slot: 4 button_layout, 6 list_layout, 9 processing_text, 5 subscribe_button
      // as a SwitchCompat, 2 subtitle_text, 1 title_text and 7 tv_roaming_status.
      super(component, root, (ConstraintLayout)views[4], (ConstraintLayout)views[6], (TextView)views[9], (SwitchCompat)views[5], (TextView)views[2], (TextView)views[1], (TextView)views[7]);
      ConstraintLayout actionContainer = (ConstraintLayout)views[3];
      ConstraintLayout buttonLayout = (ConstraintLayout)views[4];
      ConstraintLayout listLayout = (ConstraintLayout)views[6];
      ImageView navArrow = (ImageView)views[8];
      ((ConstraintLayout)views[0]).setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No field is observed, so no change is ever reported.
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Plain assignment, so the -1 set at field initialisation is replaced by 1.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Returns true for every id while storing nothing.
      return true;
   }
}
