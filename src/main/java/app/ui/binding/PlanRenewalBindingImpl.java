/*
 * Binds the plan renewal screen to PlanRenewalViewModel: an included button footer, an included
 * toolbar, an order list and a progress bar. setVariable() stores the view model and sets its bit.
 * Each observed field or include reports changes through onFieldChange(), which ORs in one bit per
 * source. executeBindings() takes and clears the bits, reads only the fields whose bits are set,
 * and pushes those values into the footer and the progress bar. The footer's action handler is a
 * reused BillSummaryAction that turns the bordered list widget's tiles into a renewal request on
 * the view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.subscription.SubscriptionRequest;
import kotlin.jvm.functions.Function1;

import com.alsabex.api.model.common.Action;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget;
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel;
import com.kddi.kdla.jp.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Dirty bits: 1 footerComponent, 2 footerVisible, 4 toolbar, 8 footerButtons, 16 titleComponent,
 * 32 progressVisibility, 64 viewModel, 128 full refresh from invalidateAll(). Starting at -1 sets all of them.
 */
public final class PlanRenewalBindingImpl extends PlanRenewalBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first rebind that has a view model and reused after that; each rebind
     * replaces only its viewModel field.
     */
    public BillSummaryAction summaryHandler;
    public long mDirtyFlags = -1L;
    public final ProgressBar progressBar;

    // Collects the tiles of the bordered list widget into a renewal request.
    public static final class BillSummaryAction implements Function1 {
        public PlanRenewalViewModel viewModel;

        @Override
        public final Object invoke(Object obj) {
            Action action = (Action) obj;
            PlanRenewalViewModel planRenewalViewModel = this.viewModel;
            // With no bordered widget value, nothing is requested and invoke() returns null.
            AbsWidget value = (BorderedListWidget) planRenewalViewModel.borderedWidget.getValue();
            if (value != null) {
                List<AbsComponent> components = value.getComponents();
                List<TileHorizontalTileComponent> horizontalTiles;
                // A null component list yields no tiles of that kind rather than an error.
                if (components != null) {
                    horizontalTiles = new ArrayList<>();
                    for (Object component : components) {
                        if (component instanceof TileHorizontalTileComponent) {
                            horizontalTiles.add((TileHorizontalTileComponent) component);
                        }
                    }
                } else {
                    horizontalTiles = null;
                }
                ArrayList<SubscriptionRequest.Items> items = new ArrayList<>();
                if (horizontalTiles != null) {
                    Iterator<TileHorizontalTileComponent> it = horizontalTiles.iterator();
                    while (it.hasNext()) {
                        TileHorizontalTileComponent.Data data = it.next().getData();
                        // Horizontal tiles need data and a non-empty key. The one-liners below
                        // only need data, so a one-liner with an empty key is still sent. Items
                        // list horizontal tiles first, then one-liners, each in component order.
                        // Example: [horizontal(a,1), one-liner("",2), horizontal without data]
                        // gives items [(a,1), ("",2)].
                        if (data != null && data.getKey().length() > 0) {
                            items.add(new SubscriptionRequest.Items(data.getKey(), data.getValue()));
                        }
                    }
                }
                List<AbsComponent> components2 = value.getComponents();
                List<TileOneLinerComponent> oneLiners;
                if (components2 != null) {
                    oneLiners = new ArrayList<>();
                    for (Object component : components2) {
                        if (component instanceof TileOneLinerComponent) {
                            oneLiners.add((TileOneLinerComponent) component);
                        }
                    }
                } else {
                    oneLiners = null;
                }
                if (oneLiners != null) {
                    Iterator<TileOneLinerComponent> it2 = oneLiners.iterator();
                    while (it2.hasNext()) {
                        TileOneLinerComponent.Data data = it2.next().getData();
                        if (data != null) {
                            items.add(new SubscriptionRequest.Items(data.getKey(), data.getValue()));
                        }
                    }
                }
                TileVerticalTitleComponent titleComponent = planRenewalViewModel.titleComponent.get();
                TileVerticalTitleComponent.Data titleData;
                BigDecimal amount;
                // Falls back to zero when the title component, its data or its amount is null.
                // String.valueOf(0.0d) is "0.0", so the fallback has scale 1.
                if (titleComponent == null || (titleData = titleComponent.getData()) == null || (amount = titleData.getAmount()) == null) {
                    amount = new BigDecimal(String.valueOf(0.0d));
                }
                // The account number is read from resourceProvider under the key
                // billing_account_number, and the first argument is an empty string.
                planRenewalViewModel.requestPlanRenewal(new SubscriptionRequest("", planRenewalViewModel.resourceProvider.getString("billing_account_number"), items, amount));
            }
            return null;
        }
    }

    static {
        // Five views: the root at 0, the progress bar at 1, the footer include at 2, the toolbar
        // include at 3 and the order list at 4.
        ViewDataBinding.IncludedLayouts eVar = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = eVar;
        eVar.setIncludes(0, new String[]{"layout_tile_horizontal_button_footer", "toolbar"}, new int[]{2, 3}, new int[]{R.layout.layout_tile_horizontal_button_footer, R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.order_list, 4);
    }

    public PlanRenewalBindingImpl(androidx.databinding.DataBindingComponent fVar, View view) {
        this(fVar, view, ViewDataBinding.mapBindings(fVar, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Only variable id 11 is accepted. The view model is stored and bit 64 is set before e(11)
        // and requestRebind().
        if (11 != i) {
            return false;
        }
        // A null view model is accepted. executeBindings() then passes nulls to the footer and
        // sets a null action handler.
        this.viewModel = (PlanRenewalViewModel) obj;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(11);
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change reported during this
            // pass sets bits for the next pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PlanRenewalViewModel planRenewalViewModel = this.viewModel;
        BillSummaryAction billSummaryAction = null;
        int progressVisibility = 0;
        Boolean bool = null;
        TileVerticalTitleComponent titleComponent = null;
        TileButtonFooterComponent tileButtonFooterComponent = null;
        // 243 covers every bit except the include bits 4 and 8, which only matter through
        // executeBindingsOn() below. Example: if only footerVisible changed, j is 2, so only the
        // 194 branches run and the footer gets just setFooterVisible().
        if ((243 & j) != 0) {
            // 193 is footerComponent (1) plus viewModel (64) plus full refresh (128). Each later
            // mask adds 64 and 128 to its own bit the same way: 194, 208 and 224.
            if ((j & 193) != 0) {
                ObservableField<TileButtonFooterComponent> observableField = planRenewalViewModel != null ? planRenewalViewModel.footerComponent : null;
                // The first argument to G matches the id that onFieldChange() dispatches on for this field.
                updateRegistration(0, observableField);
                if (observableField != null) {
                    tileButtonFooterComponent = observableField.get();
                }
            }
            if ((194 & j) != 0) {
                ObservableField<Boolean> observableField2 = planRenewalViewModel != null ? planRenewalViewModel.footerVisible : null;
                // Registering again on each pass follows a replaced view model, and passing null
                // drops the old listener.
                updateRegistration(1, observableField2);
                if (observableField2 != null) {
                    bool = observableField2.get();
                }
            }
            if ((j & 208) != 0) {
                ObservableField<TileVerticalTitleComponent> observableField3 = planRenewalViewModel != null ? planRenewalViewModel.titleComponent : null;
                updateRegistration(4, observableField3);
                if (observableField3 != null) {
                    titleComponent = observableField3.get();
                }
            }
            if ((224 & j) != 0) {
                ObservableField<Integer> observableField4 = planRenewalViewModel != null ? planRenewalViewModel.progressVisibility : null;
                updateRegistration(5, observableField4);
                Integer visibilityValue = observableField4 != null ? observableField4.get() : null;
                // A null field or value gives 0, which is View.VISIBLE, so the progress bar shows.
                progressVisibility = visibilityValue != null ? visibilityValue : 0;
            }
            // Without a view model the handler stays null, and setActionHandler(null) below clears
            // the footer's handler.
            if ((j & 192) != 0 && planRenewalViewModel != null) {
                BillSummaryAction billSummaryAction2 = this.summaryHandler;
                if (billSummaryAction2 == null) {
                    billSummaryAction2 = new BillSummaryAction();
                    this.summaryHandler = billSummaryAction2;
                }
                billSummaryAction2.viewModel = planRenewalViewModel;
                billSummaryAction = billSummaryAction2;
            }
        }
        if ((193 & j) != 0) {
            // Each setter runs only when its mask matched above, so footer properties whose bits
            // are clear keep their last value.
            this.footerButtons.setFooterComponent(tileButtonFooterComponent);
        }
        if ((194 & j) != 0) {
            this.footerButtons.setFooterVisible(bool);
        }
        if ((j & 192) != 0) {
            this.footerButtons.setActionHandler(billSummaryAction);
        }
        if ((208 & j) != 0) {
            this.footerButtons.setTitleComponent(titleComponent);
        }
        if ((j & 224) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        // The includes run after their variables are set, so the footer renders the new values in
        // this same pass.
        executeBindingsOn(this.footerButtons);
        executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own bits are checked under the lock, then each include is asked outside
        // it.
        if (this.footerButtons.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128;
        }
        // Each include is invalidated too, so a full refresh also rebuilds them.
        this.footerButtons.invalidateAll();
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Dispatch by local field id: 0 footerComponent, 1 footerVisible, 2 toolbar, 3
        // footerButtons, 4 titleComponent, 5 progressVisibility; any other id returns false. Ids
        // 0, 1, 4 and 5 match the updateRegistration() calls in executeBindings().
        if (i != 0) {
            if (i == 1) {
                return onChangeFooterVisible((ObservableField) obj, i2);
            }
            if (i == 2) {
                return onChangeToolbar((ToolbarBinding) obj, i2);
            }
            if (i == 3) {
                return onChangeFooterButtons((TileButtonFooterBinding) obj, i2);
            }
            if (i == 4) {
                return onChangeTitleComponent((ObservableField) obj, i2);
            }
            if (i != 5) {
                return false;
            }
            return onChangeProgressVisibility((ObservableField) obj, i2);
        }
        return onChangeFooterComponent((ObservableField) obj, i2);
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner mVar) {
        super.setLifecycleOwner(mVar);
        this.footerButtons.setLifecycleOwner(mVar);
        this.toolbar.setLifecycleOwner(mVar);
    }

    private boolean onChangeTitleComponent(ObservableField<TileVerticalTitleComponent> observableField, int i) {
        // Each onChange handler ORs in its bit and returns true only for field id 0; any other
        // field id changes nothing and returns false.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressVisibility(ObservableField<Integer> observableField, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private PlanRenewalBindingImpl(androidx.databinding.DataBindingComponent fVar, View view, Object[] objArr) {
        // The includes come from slots 2 and 3; the order list at slot 4 is only cast here.
        super(fVar, view, (TileButtonFooterBinding) objArr[2], (ToolbarBinding) objArr[3]);
        RecyclerView orderList = (RecyclerView) objArr[4];
        ViewDataBinding footerButtons = this.footerButtons;
        if (footerButtons != null) {
            setContainedBinding(footerButtons);
        }
        ((ConstraintLayout) objArr[0]).setTag(null);
        // Slot 1 has no entry in sViewsWithIds. It is kept in a field because executeBindings()
        // sets its visibility.
        ProgressBar progressBar = (ProgressBar) objArr[1];
        this.progressBar = progressBar;
        progressBar.setTag(null);
        ViewDataBinding toolbar = this.toolbar;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        view.setTag(R.id.dataBinding, this);
        // Runs last, so the final progressBar field and both contained bindings are set before the
        // first rebind is requested.
        invalidateAll();
    }

    private boolean onChangeFooterComponent(ObservableField<TileButtonFooterComponent> observableField, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooterVisible(ObservableField<Boolean> observableField, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding toolbarBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooterButtons(TileButtonFooterBinding tileButtonFooterBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }
}
