/*
 * Wraps an inflated address form. The constructor looks up its inputs, layouts and state
 * containers from the root view once, RequiredFieldWatcher reacts to edits of the postcode and
 * street inputs, and buildAddress turns the current text into an AddressModel. The watcher reads
 * the outer instance's fields, so it works only as an inner object of a constructed
 * AddressFormFields.
 */
package com.alsabex.selfcare.ui.profile;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.alsabex.api.model.account.AddressModel;
import com.google.android.material.textfield.TextInputLayout;
import com.kddi.kdla.jp.R;
import os.AddressTextNormalizer;
import app.ui.SimpleTextWatcher;

public final class AddressFormFields {
    public final View rootView;
    public final TextInputLayout postalLayout;
    public final TextInputLayout streetLayout;
    public final EditText postcodeInput;
    public final EditText blockInput;
    public final View errorLayout;
    public final EditText floorInput;
    public final AddressFormListener listener;
    public final View progressLayout;
    public final EditText streetInput;
    public final EditText unitInput;
    public final View inputLayout;

    public interface AddressFormListener {
        void onRetry();
    }

    /**
     * After each edit of the postcode or street input, a blank value pulls focus back to that
     * input and a filled one turns off its layout's error; edits to any other input are ignored.
     */
    public final class RequiredFieldWatcher extends SimpleTextWatcher {
        public final View view;

        public RequiredFieldWatcher(EditText editText) {
            this.view = editText;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            int id = this.view.getId();
            if (id != R.id.input_postcode) {
                if (id == R.id.input_street) {
                    EditText editText = AddressFormFields.this.streetInput;
                    // Because the text is trimmed, a value of three spaces counts as blank, so the
                    // field regains focus and any error already shown stays in place.
                    if (editText.getText().toString().trim().isEmpty()) {
                        editText.requestFocus();
                    } else {
                        AddressFormFields.this.streetLayout.setErrorEnabled(false);
                    }
                }
                return;
            }
            // The postcode branch reads the outer postcodeInput, not the watched view; both come
            // from the same input_postcode id.
            EditText editText2 = AddressFormFields.this.postcodeInput;
            if (editText2.getText().toString().trim().isEmpty()) {
                editText2.requestFocus();
            } else {
                AddressFormFields.this.postalLayout.setErrorEnabled(false);
            }
        }
    }

    /**
     * Every id must exist under view: findViewById returns null for a missing one, and any later
     * use of that field would throw.
     */
    public AddressFormFields(View view, AddressFormListener addressFormListener) {
        View view2 = view;
        this.rootView = view2;
        this.listener = addressFormListener;
        this.postalLayout = (TextInputLayout) view2.findViewById(R.id.input_layout_postal);
        TextInputLayout blockLayout = (TextInputLayout) view2.findViewById(R.id.input_layout_block);
        this.streetLayout = (TextInputLayout) view2.findViewById(R.id.input_layout_street);
        TextInputLayout floorLayout = (TextInputLayout) view2.findViewById(R.id.input_layout_floor);
        TextInputLayout unitLayout = (TextInputLayout) view2.findViewById(R.id.input_layout_unit);
        this.postcodeInput = (EditText) view2.findViewById(R.id.input_postcode);
        this.blockInput = (EditText) view2.findViewById(R.id.input_block);
        this.streetInput = (EditText) view2.findViewById(R.id.input_street);
        this.floorInput = (EditText) view2.findViewById(R.id.input_floor);
        this.unitInput = (EditText) view2.findViewById(R.id.input_unit);
        this.inputLayout = view2.findViewById(R.id.input_layout);
        this.progressLayout = view2.findViewById(R.id.progress_layout);
        this.errorLayout = view2.findViewById(R.id.error_layout);
    }

    /**
     * Trims all five inputs; block, floor and unit also pass through AddressTextNormalizer, while
     * street and postcode stay as trimmed text.
     */
    public final AddressModel buildAddress() {
        String trim = this.postcodeInput.getText().toString().trim();
        String trim2 = this.blockInput.getText().toString().trim();
        String trim3 = this.streetInput.getText().toString().trim();
        String trim4 = this.floorInput.getText().toString().trim();
        String trim5 = this.unitInput.getText().toString().trim();
        String blockNormalized = AddressTextNormalizer.normalize(trim2);
        String floorNormalized = AddressTextNormalizer.normalize(trim4);
        String unitNormalized = AddressTextNormalizer.normalize(trim5);
        // Argument order matters: street comes first, then the normalized unit, floor and block,
        // and the postcode is seventh; the remaining slots get null or false.
        return new AddressModel(trim3, unitNormalized, floorNormalized, blockNormalized, null, null, trim, null, null, null, false, false);
    }
}
