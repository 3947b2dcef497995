package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.kddi.kdla.jp.R.ViewIds;

/**
 * Binding with no variables. Of its seven view slots, only the do-it-later button and the start
 * guideline reach the base.
 */
public final class BiometricPinBinding extends BiometricPinBindingBase {
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(ViewIds.activeBiometricImage, 1);
      VIEW_IDS.put(ViewIds.activeBiometricLabel, 2);
      VIEW_IDS.put(ViewIds.btnEnabledBiometric, 3);
      VIEW_IDS.put(ViewIds.btnDoItLaterPin, 4);
      VIEW_IDS.put(ViewIds.glStart, 5);
      VIEW_IDS.put(ViewIds.glEnd, 6);
   }

   public BiometricPinBinding(f_2 component, View root) {
      // Seven slots: the root at 0 and the VIEW_IDS entries at 1 to 6, in that order.
      Object[] views = ViewDataBinding.p(component, root, 7, null, VIEW_IDS);
      ImageView biometricImage = (ImageView)views[1];
      TextView biometricLabel = (TextView)views[2];
      Button doItLaterButton = (Button)views[4];
      Button enableButton = (Button)views[3];
      Guideline endGuideline = (Guideline)views[6];
      // The base takes the button from slot 4 and the guideline from slot 5, so these numbers must
      // follow VIEW_IDS.
      super(component, root, doItLaterButton, (Guideline)views[5]);
      ((ConstraintLayout)views[0]).setTag((Object)null);
      root.setTag(ViewIds.dataBinding, this);
      this.n();
   }

   @Override
   public final boolean q(int localFieldId, int fieldId, Object object) {
      return false;
   }

   @Override
   public final void h() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean l() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void n() {
      synchronized(this) {
         // Sets the single dirty bit before u() is called.
         this.mDirtyFlags = 1L;
      }

      this.u();
   }

   @Override
   public final boolean C(int variableId, Object value) {
      return true;
   }
}
