/*
 * Binds the network diagnosis screen: a ScrollView holding a LinearLayout that includes a toolbar
 * and six step layouts. The constructor maps nine slots through INCLUDES, passes the six steps to
 * the parent class and registers each non-null include as contained. It then ends with
 * invalidateAll(). onFieldChange() turns a change in one step into that step's own dirty bit.
 * executeBindings(), hasPendingBindings(), invalidateAll() and setLifecycleOwner() each forward to
 * the toolbar and the six steps in the same fixed order. No variables are bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class NetworkDiagnosisBinding extends FragmentNetworkDiagnosisBinding {
   /**
    * 9 slots: the ScrollView in slot 0, the LinearLayout in slot 1 and seven included bindings in
    * slots 2 to 8.
    */
   public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);
   public long mDirtyFlags = -1L;
   public final ToolbarBinding toolbar;

   static {
      // Registers the seven includes under slot 1, the LinearLayout. The tag names, target slots
      // and layout ids line up by position, so toolbar lands in slot 2 and the completion step in
      // slot 8.
      INCLUDES.setIncludes(1, new String[]{"toolbar", "layout_network_diagnosis_start", "layout_network_diagnosis_internet_connectivity_step", "layout_network_diagnosis_plan_subscription_step", "layout_network_diagnosis_data_balance_step", "layout_network_diagnosis_speed_test_step", "layout_network_diagnosis_completion_step"}, new int[]{2, 3, 4, 5, 6, 7, 8}, new int[]{com.kddi.kdla.jp.R.layout.toolbar, com.kddi.kdla.jp.R.layout.layout_network_diagnosis_start, com.kddi.kdla.jp.R.layout.layout_network_diagnosis_internet_connectivity_step, com.kddi.kdla.jp.R.layout.layout_network_diagnosis_plan_subscription_step, com.kddi.kdla.jp.R.layout.layout_network_diagnosis_data_balance_step, com.kddi.kdla.jp.R.layout.layout_network_diagnosis_speed_test_step, com.kddi.kdla.jp.R.layout.layout_network_diagnosis_completion_step});
   }

   public NetworkDiagnosisBinding(DataBindingComponent component, View root) {
      // Only the include table is passed and no id table, so slots 2 to 8 are the included
      // bindings.
      this(component, root, ViewDataBinding.mapBindings(component, root, 9, INCLUDES, null));
   }

   private NetworkDiagnosisBinding(DataBindingComponent component, View root, Object[] views) {
      // By slot: 3 is the start page, 4 connectivity, 5 plan subscription, 6 data balance, 7 speed
      // test and 8 completion, following the include table.
      super(component, root, (IncludeStartPageBinding)views[3], (DataBalanceBinding)views[6], (CompletionStepBindingBase)views[8], (InternetConnectivityStepBinding)views[4], (LayoutPlanSubscriptionBinding)views[5], (SpeedTestBaseBinding)views[7]);
      // Each include that is not null gets this binding as its containing binding.
      ViewDataBinding included = this.inclLlStartPage;
      if (included != null) {
         setContainedBinding(included);
      }

      included = this.layoutDataBalance;
      if (included != null) {
         setContainedBinding(included);
      }

      included = this.layoutDiagnosisCompletion;
      if (included != null) {
         setContainedBinding(included);
      }

      included = this.layoutInternetConnectivity;
      if (included != null) {
         setContainedBinding(included);
      }

      included = this.layoutPlanSubscription;
      if (included != null) {
         setContainedBinding(included);
      }

      included = this.layoutSpeedTest;
      if (included != null) {
         setContainedBinding(included);
      }

      ((ScrollView)views[0]).setTag((Object)null);
      ((LinearLayout)views[1]).setTag((Object)null);
      // The toolbar is kept in this class rather than the parent, and is registered as contained
      // in the same way as the six steps.
      this.toolbar = (ToolbarBinding)views[2];
      if (this.toolbar != null) {
         setContainedBinding(this.toolbar);
      }

      root.setTag(R.id.dataBinding, this);
      // Called last, because invalidateAll() calls into the toolbar and every include, so all of them must be
      // assigned first.
      this.invalidateAll();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed;
      // Each included binding owns one dirty bit.
      switch(localFieldId) {
      // Local ids map to bits as follows: 0 plan subscription to 1, 1 data balance to 2, 2 start
      // page to 4, 3 connectivity to 8, 4 speed test to 16 and 5 completion to 32. Only fieldId 0
      // marks a bit; any other fieldId leaves the flags untouched and returns false.
      case 0:
         LayoutPlanSubscriptionBinding changedPlanSubscription = (LayoutPlanSubscriptionBinding)object;
         changed = false;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 1L;
               changed = true;
            }
         }
         break;
      case 1:
         DataBalanceBinding changedDataBalance = (DataBalanceBinding)object;
         changed = false;
         if (fieldId == 0) {
            synchronized(this) {
               // For example, data balance (local id 1) with fieldId 0 ORs in 2, so flags of 64
               // become 66.
               this.mDirtyFlags |= 2L;
               changed = true;
            }
         }
         break;
      case 2:
         IncludeStartPageBinding changedStartPage = (IncludeStartPageBinding)object;
         changed = false;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 4L;
               changed = true;
            }
         }
         break;
      case 3:
         InternetConnectivityStepBinding changedInternetConnectivity = (InternetConnectivityStepBinding)object;
         changed = false;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 8L;
               changed = true;
            }
         }
         break;
      case 4:
         SpeedTestBaseBinding changedSpeedTest = (SpeedTestBaseBinding)object;
         changed = false;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 16L;
               changed = true;
            }
         }
         break;
      case 5:
         CompletionStepBindingBase changedCompletionStep = (CompletionStepBindingBase)object;
         changed = false;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 32L;
               changed = true;
            }
         }
         break;
      // Unknown local ids report no change; none of the cases covers the toolbar.
      default:
         changed = false;
      }

      // The returned value is true only when a bit was set under the lock above.
      return changed;
   }

   @Override
   public final void executeBindings() {
      // Own flags are cleared under the lock before executeBindingsOn() is called on the toolbar and the includes.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

      // The order here is toolbar, start page, connectivity, plan subscription, data balance,
      // speed test, completion. executeBindingsOn() runs each one's pending bindings whatever bits
      // were set.
      executeBindingsOn(this.toolbar);
      executeBindingsOn(this.inclLlStartPage);
      executeBindingsOn(this.layoutInternetConnectivity);
      executeBindingsOn(this.layoutPlanSubscription);
      executeBindingsOn(this.layoutDataBalance);
      executeBindingsOn(this.layoutSpeedTest);
      executeBindingsOn(this.layoutDiagnosisCompletion);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // Own flags are checked under the lock; the includes are asked only after it is released.
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Returns true at the first include that reports pending work, so later ones are not asked.
      if (this.toolbar.hasPendingBindings()) {
         return true;
      } else if (this.inclLlStartPage.hasPendingBindings()) {
         return true;
      } else if (this.layoutInternetConnectivity.hasPendingBindings()) {
         return true;
      } else if (this.layoutPlanSubscription.hasPendingBindings()) {
         return true;
      } else if (this.layoutDataBalance.hasPendingBindings()) {
         return true;
      } else if (this.layoutSpeedTest.hasPendingBindings()) {
         return true;
      } else {
         return this.layoutDiagnosisCompletion.hasPendingBindings();
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // 64 is bit 6, one past the six per-include bits 1 to 32 that onFieldChange() sets. It replaces those
         // bits rather than adding to them.
         this.mDirtyFlags = 64L;
      }

      // Each include resets its own flags and requests its own rebind before this binding requests
      // one.
      this.toolbar.invalidateAll();
      this.inclLlStartPage.invalidateAll();
      this.layoutInternetConnectivity.invalidateAll();
      this.layoutPlanSubscription.invalidateAll();
      this.layoutDataBalance.invalidateAll();
      this.layoutSpeedTest.invalidateAll();
      this.layoutDiagnosisCompletion.invalidateAll();
      // requestRebind() runs only after invalidateAll() has been called on the toolbar and every include.
      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Accepts any variable id without storing it.
      return true;
   }

   @Override
   public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
      // After super stores the owner for this binding, each include receives the same owner, in
      // the same order used elsewhere.
      super.setLifecycleOwner(owner);
      this.toolbar.setLifecycleOwner(owner);
      this.inclLlStartPage.setLifecycleOwner(owner);
      this.layoutInternetConnectivity.setLifecycleOwner(owner);
      this.layoutPlanSubscription.setLifecycleOwner(owner);
      this.layoutDataBalance.setLifecycleOwner(owner);
      this.layoutSpeedTest.setLifecycleOwner(owner);
      this.layoutDiagnosisCompletion.setLifecycleOwner(owner);
   }
}
