/*
 * Data binding for the discount addon dialog: it maps the layout's views, then copies two
 * visibility values and six text values from a DiscountAddonViewModel into them. setVariable()
 * stores the view model, and executeBindings() registers its two ObservableFields and its LiveData
 * as local fields 0 to 2, so that onFieldChange() hears their changes. The view model, each of the
 * three sources and a full rebind each own one bit in mDirtyFlags, and each group of views is
 * rewritten only when a bit in its mask is set. Every read or write of the flags happens under the
 * binding's own lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alsabex.api.model.shop.DiscountAddon;
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel;
import com.kddi.kdla.jp.R;

public final class DiscountAddonDialogBinding extends DiscountAddonBinding {

    /**
     * Maps layout ids of views that have no binding expressions to slots 9 to 13 of the array
     * built by mapBindings().
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 is purchase visibility, 2 is loading visibility, 4 is addon data, 8 is the
     * view model and 16 is a full rebind.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        DiscountAddonDialogBinding.sViewsWithIds.put(R.id.linearLayout2, 9);
        DiscountAddonDialogBinding.sViewsWithIds.put(R.id.header_layout, 10);
        DiscountAddonDialogBinding.sViewsWithIds.put(R.id.dialog_title_container, 11);
        DiscountAddonDialogBinding.sViewsWithIds.put(R.id.ivCloseDialog, 12);
        DiscountAddonDialogBinding.sViewsWithIds.put(R.id.tvActionStatus, 13);
    }

    public DiscountAddonDialogBinding(final DataBindingComponent dataBindingComponent, final View root) {
        // The array has 14 slots. Slots 0 to 8 hold the root and the bound views, and slots 9 to
        // 13 hold the views listed in sViewsWithIds.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 14, null, DiscountAddonDialogBinding.sViewsWithIds));
    }

    private DiscountAddonDialogBinding(final DataBindingComponent dataBindingComponent, final View root, final Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, and slots 1 to 8 are handed to the superclass as
        // its progress bars and text views.
        super(dataBindingComponent, root, (ProgressBar) bindings[8], (ProgressBar) bindings[3], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[1]);
        // invalidateAll() at the end of the constructor replaces this with the full-rebind bit 16.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        // Each mapped view's tag is cleared once the view sits in its field.
        this.progressPrimary.setTag((Object) null);
        this.progressSecondary.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.valueText.setTag((Object) null);
        this.labelText.setTag((Object) null);
        this.footerText.setTag((Object) null);
        this.captionText.setTag((Object) null);
        // Tagging the root with this binding lets the binding be looked up from the root view
        // later.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    // Variable id 11 holds the dialog's view model.
    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Any id other than 11 returns false and leaves the binding unchanged.
        boolean b = false;
        if (11 == n) {
            this.mViewModel = (DiscountAddonViewModel) o;
            synchronized (this) {
                // Bit 8 is part of every mask in executeBindings(), so a new view model re-reads all three
                // sources.
                this.mDirtyFlags |= 8L;
            }
            this.notifyPropertyChanged(11);
            this.requestRebind();
            b = true;
        }
        return b;
    }

    @Override
    public final void executeBindings() {
        // Flags are read and cleared together under the lock. A change that arrives while executeBindings() runs
        // sets fresh bits and is handled on the next pass.
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final DiscountAddonViewModel viewModel = this.mViewModel;

        String buttonTitle = null;
        String popupSubTitle = null;
        String popupFooter = null;
        String popupTitle = null;
        String popupDescription = null;
        String popupSmallTitle = null;
        int loadingVisibility = 0;
        int purchaseVisibility = 0;
        // 0x1F covers all five bits. The masks below are 0x19 (16, 8 and 1), 0x1A (16, 8 and 2)
        // and 0x1C (16, 8 and 4). For example, a purchase visibility change leaves the flags at 1,
        // which matches only 0x19, so only progressPrimary is updated.
        if ((0x1FL & mDirtyFlags) != 0x0L) {
            if ((mDirtyFlags & 0x19L) != 0x0L) {
                ObservableField<Integer> purchaseVisibilityField;
                if (viewModel != null) {
                    purchaseVisibilityField = viewModel.purchaseVisibility;
                } else {
                    purchaseVisibilityField = null;
                }
                // Registers the field as local field 0, so its changes reach onFieldChange() with n == 0. With
                // no view model, null is registered.
                this.updateRegistration(0, purchaseVisibilityField);
                Integer value = null;
                if (purchaseVisibilityField != null) {
                    value = purchaseVisibilityField.get();
                }
                // A null view model, field or value leaves purchaseVisibility at 0, which is
                // View.VISIBLE.
                if (value != null) {
                    purchaseVisibility = value;
                }
            }
            if ((mDirtyFlags & 0x1AL) != 0x0L) {
                ObservableField<Integer> loadingVisibilityField;
                if (viewModel != null) {
                    loadingVisibilityField = viewModel.loadingVisibility;
                } else {
                    loadingVisibilityField = null;
                }
                // Registers the loading visibility field as local field 1. Its changes set bit 2
                // in onFieldChange().
                this.updateRegistration(1, loadingVisibilityField);
                Integer value = null;
                if (loadingVisibilityField != null) {
                    value = loadingVisibilityField.get();
                }
                if (value != null) {
                    loadingVisibility = value;
                }
            }
            if ((mDirtyFlags & 0x1CL) != 0x0L) {
                MutableLiveData<DiscountAddon> addonData;
                if (viewModel != null) {
                    addonData = viewModel.addonData;
                } else {
                    addonData = null;
                }
                // Registers the addon data as local field 2. A change to it sets bit 4 through
                // onFieldChange().
                this.updateLiveDataRegistration(2, addonData);
                // With no view model or no addon value, all six strings stay null.
                DiscountAddon discountAddon;
                if (addonData != null) {
                    discountAddon = addonData.getValue();
                } else {
                    discountAddon = null;
                }
                DiscountAddon.Button button = null;
                if (discountAddon != null) {
                    button = discountAddon.getButton();
                    popupSubTitle = discountAddon.getPopupSubTitle();
                    popupFooter = discountAddon.getPopupFooter();
                    popupTitle = discountAddon.getPopupTitle();
                    popupDescription = discountAddon.getPopupDescription();
                    popupSmallTitle = discountAddon.getPopupSmallTitle();
                }
                // A missing button leaves buttonTitle null, while the popup strings still come
                // from the addon.
                if (button != null) {
                    buttonTitle = button.getTitle();
                }
            }
        }
        // The views are written only under the same masks that filled the locals, so a view whose
        // source did not change is never overwritten with the default 0 or null.
        if ((0x19L & mDirtyFlags) != 0x0L) {
            this.progressPrimary.setVisibility(purchaseVisibility);
        }
        if ((0x1AL & mDirtyFlags) != 0x0L) {
            this.progressSecondary.setVisibility(loadingVisibility);
        }
        if ((mDirtyFlags & 0x1CL) != 0x0L) {
            // The text views and addon getters pair as written, so titleText shows the button
            // title and subtitleText shows the small title.
            TextViewBindingAdapter.setText(this.titleText, buttonTitle);
            TextViewBindingAdapter.setText(this.subtitleText, popupSmallTitle);
            TextViewBindingAdapter.setText(this.valueText, popupFooter);
            TextViewBindingAdapter.setText(this.labelText, popupTitle);
            TextViewBindingAdapter.setText(this.footerText, popupSubTitle);
            TextViewBindingAdapter.setText(this.captionText, popupDescription);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings() pass, and again after any
            // setVariable(), invalidateAll() or field change that has not yet been bound.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 is inside every mask in executeBindings(), so the next pass rebinds everything.
            this.mDirtyFlags = 16L;
        }
        // The flags are set before the rebind is requested, so the scheduled pass sees them.
        this.requestRebind();
    }

    // Local field 0: purchase visibility, 1: loading visibility, 2: addon data.
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b = false;
        // Returning true tells the base class that a dirty bit was set and a rebind is needed.
        // Unknown field numbers return false.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                // Only a change reported with id 0 marks the field dirty. Any other id returns
                // false and leaves the flags alone.
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        b = true;
                    }
                }
                return b;
            }
            case 1: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                        b = true;
                    }
                }
                return b;
            }
            case 0: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                        b = true;
                    }
                }
                return b;
            }
        }
    }
}
