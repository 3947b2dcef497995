/*
 * Binds the biometric-enable screen. Six id-tagged children are mapped into a seven-slot array,
 * but only the do-it-later button and the start guideline reach the base class. The other lookups
 * are held in locals and dropped once the constructor ends. invalidateAll() sets one dirty bit and
 * executeBindings() clears it, because no variable is bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class BiometricPinBinding extends BiometricPinBindingBase {
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.activeBiometricImage, 1);
      VIEW_IDS.put(R.id.activeBiometricLabel, 2);
      VIEW_IDS.put(R.id.btnEnabledBiometric, 3);
      VIEW_IDS.put(R.id.btnDoItLaterPin, 4);
      VIEW_IDS.put(R.id.glStart, 5);
      VIEW_IDS.put(R.id.glEnd, 6);
   }

   public BiometricPinBinding(DataBindingComponent component, View root) {
      // 7 slots: the root in slot 0 and the six ids in slots 1 to 6, so glStart is slot 5, the
      // guideline the base class receives.
      Object[] views = ViewDataBinding.mapBindings(component, root, 7, null, VIEW_IDS);
      ImageView biometricImage = (ImageView)views[1];
      TextView biometricLabel = (TextView)views[2];
      Button doItLaterButton = (Button)views[4];
      Button enableButton = (Button)views[3];
      Guideline endGuideline = (Guideline)views[6];
      super(component, root, doItLaterButton, (Guideline)views[5]);
      ((ConstraintLayout)views[0]).setTag((Object)null);
      // Records this binding on the root under the data binding tag key before the first
      // invalidation.
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // Clearing the flag is all this does, since no view here is bound to data.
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
         // Sets the single dirty bit before requestRebind() is called.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Reports every variable id as accepted, although nothing is stored.
      return true;
   }
}
