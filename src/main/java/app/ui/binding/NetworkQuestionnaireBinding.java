/*
 * Binds a five-question network report screen inside a scroll view, with two included layouts: a
 * toolbar and a speed test step. mapBindings fills 36 slots from the include table and the id
 * table. The private constructor passes the views the base class keeps, links both includes to
 * this binding and registers itself on the root. invalidateAll, executeBindings,
 * hasPendingBindings and setLifecycleOwner each act on this binding and then call both includes
 * directly. invalidateAll sets dirtyFlags to 2, a speed test field change ORs in 1, and
 * executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class NetworkQuestionnaireBinding extends ReportDiagnosisBinding  {

    /**
     * Include table for 36 slots; each setIncludes call gives the slot of the containing view, the
     * include's tag, the slot the include fills and its layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(36);
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view in slot 1, a LinearLayout, contains the toolbar include, which fills slot 3.
        sIncludes.setIncludes(1,
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {com.kddi.kdla.jp.R.layout.toolbar});
        // The view in slot 2 contains the speed test step include, which fills slot 4; slot 2 is
        // the FrameLayout passed last to super.
        sIncludes.setIncludes(2,
            new String[] {"layout_network_diagnosis_speed_test_step"},
            new int[] {4},
            new int[] {com.kddi.kdla.jp.R.layout.layout_network_diagnosis_speed_test_step});
        // These ids fill slots 5 to 35; slots 0 to 4 hold the root, the two containers and the two
        // includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.disclaimer, 5);
        sViewsWithIds.put(R.id.index1, 6);
        sViewsWithIds.put(R.id.question1, 7);
        sViewsWithIds.put(R.id.question1_field, 8);
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.index2, 10);
        sViewsWithIds.put(R.id.question2, 11);
        sViewsWithIds.put(R.id.question2_radio, 12);
        sViewsWithIds.put(R.id.indoors, 13);
        sViewsWithIds.put(R.id.outdoors, 14);
        sViewsWithIds.put(R.id.both, 15);
        sViewsWithIds.put(R.id.divider2, 16);
        sViewsWithIds.put(R.id.index3, 17);
        sViewsWithIds.put(R.id.question3, 18);
        sViewsWithIds.put(R.id.question3_radio, 19);
        sViewsWithIds.put(R.id.basement, 20);
        sViewsWithIds.put(R.id.lower, 21);
        sViewsWithIds.put(R.id.upper, 22);
        sViewsWithIds.put(R.id.divider3, 23);
        sViewsWithIds.put(R.id.index4, 24);
        sViewsWithIds.put(R.id.question4, 25);
        sViewsWithIds.put(R.id.question4_disclaimer, 26);
        sViewsWithIds.put(R.id.question4_radio_group, 27);
        sViewsWithIds.put(R.id.question4_radio_button_first, 28);
        sViewsWithIds.put(R.id.divider4, 29);
        sViewsWithIds.put(R.id.barrier, 30);
        sViewsWithIds.put(R.id.index5, 31);
        sViewsWithIds.put(R.id.question5, 32);
        sViewsWithIds.put(R.id.question5_field, 33);
        sViewsWithIds.put(R.id.divider5, 34);
        sViewsWithIds.put(R.id.send_report_btn, 35);
    }

    // Dirty flag
    public long dirtyFlags = -1L;

    /**
     * The toolbar include from slot 3, kept here rather than in the base class.
     */
    public final ToolbarBinding toolbarBinding;

    public NetworkQuestionnaireBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 36 matches the size of both tables; a slot whose view is absent from the layout stays
        // null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private NetworkQuestionnaireBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class keeps divider4 (slot 29), the speed test include (4), the answer views
        // for questions 1 to 5, the send button (35) and the slot 2 container. A view of the wrong
        // type at any of these slots throws ClassCastException here.
        super(bindingComponent, root, (View) bindings[29], (SpeedTestBaseBinding) bindings[4], (android.widget.EditText) bindings[8], (android.widget.RadioGroup) bindings[12], (android.widget.RadioGroup) bindings[19], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[26], (android.widget.RadioButton) bindings[28], (android.widget.RadioGroup) bindings[27], (android.widget.EditText) bindings[33], (android.widget.Button) bindings[35], (android.widget.FrameLayout) bindings[2]);
        Barrier barrier = (Barrier) bindings[30];
        RadioButton basementButton = (RadioButton) bindings[20];
        RadioButton bothButton = (RadioButton) bindings[15];
        TextView disclaimerText = (TextView) bindings[5];
        View divider1 = (View) bindings[9];
        View divider2 = (View) bindings[16];
        View divider3 = (View) bindings[23];
        View divider5 = (View) bindings[34];
        TextView index1Text = (TextView) bindings[6];
        TextView index2Text = (TextView) bindings[10];
        TextView index3Text = (TextView) bindings[17];
        TextView index4Text = (TextView) bindings[24];
        TextView index5Text = (TextView) bindings[31];
        RadioButton indoorsButton = (RadioButton) bindings[13];
        RadioButton lowerButton = (RadioButton) bindings[21];
        RadioButton outdoorsButton = (RadioButton) bindings[14];
        TextView question1Text = (TextView) bindings[7];
        TextView question2Text = (TextView) bindings[11];
        TextView question3Text = (TextView) bindings[18];
        TextView question5Text = (TextView) bindings[32];
        RadioButton upperButton = (RadioButton) bindings[22];
        // The base class sets speedTestStepBinding from slot 4; linking it to this binding makes
        // its rebinds go through this one.
        ViewDataBinding speedTestStep = this.speedTestStepBinding;
        if (speedTestStep != null) {
            setContainedBinding(speedTestStep);
        }
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // This must be assigned before invalidateAll() below, because invalidateAll() calls toolbarBinding.invalidateAll().
        this.toolbarBinding = (ToolbarBinding) bindings[3];
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the dataBinding tag id, so it can be fetched from
        // the root view.
        root.setTag(R.id.dataBinding, this);
        // The field initializer has already set dirtyFlags to -1, with every bit set. invalidateAll() replaces
        // that with 2 and resets both includes.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        // This binding's own flags are cleared before the includes run.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs each include's pending bindings, the toolbar first and then the speed test step.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(speedTestStepBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // These checks run only when this binding's own flags are 0; pending work in either
        // include still makes the whole screen pending.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (speedTestStepBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Example: dirtyFlags is 2 here, a speed test field change makes it 2 | 1 = 3, and
            // executeBindings resets it to 0.
            dirtyFlags = 2L;
        }
        // Both includes are invalidated too, so one scheduled rebind refreshes all three bindings.
        toolbarBinding.invalidateAll();
        speedTestStepBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0 is handled, and the cast below treats it as the speed test include;
        // other ids report no change.
        if (localFieldId != 0) {
            return false;
        }
        // object must be a SpeedTestBaseBinding or the cast throws.
        SpeedTestBaseBinding speedTestStep = (SpeedTestBaseBinding) object;
        // Only field id 0 sets bit 1 and returns true; any other id leaves dirtyFlags as it was
        // and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes, so observers inside them follow the same
        // lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        speedTestStepBinding.setLifecycleOwner(lifecycleOwner);
    }
}
