/*
 * Groups four address inputs (zip code, street, block, unit) under a residential checkbox that
 * shows or hides them. Each field gets a required-field watcher with the mandatory-field message,
 * plus a numbered watcher that is given this layout. Assigning address fills all four fields from
 * it. Callers must call setOnAddressUpdateCallback before anything reads addressUpdateCallback.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.util.ViewBindingUtils
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.google.android.material.textfield.TextInputEditText
import com.kddi.kdla.jp.R
import app.widget.AddressFieldWatcher1
import app.widget.AddressFieldWatcher2
import app.widget.AddressFieldWatcher3
import app.widget.AddressFieldWatcher4

class SphereAddressBlockLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val _residentialCheckBox: CheckBox
    val _addressBlock: ViewGroup
    val _zipcodeEditText: TextInputEditText
    val _streetNameEditText: TextInputEditText
    val _blkEditText: TextInputEditText
    val _unitEditText: TextInputEditText

    var address: Address? = null
        set(value) {
            value?.let {
                _zipcodeEditText.setText(it.zipcode)
                _streetNameEditText.setText(it.addressLine1)
                _blkEditText.setText(it.block)
                _unitEditText.setText(it.unit)
            }
            field = value
        }

    /**
     * Because the property is lateinit, reading it before setOnAddressUpdateCallback throws
     * UninitializedPropertyAccessException. Its setter is internal, so only code in the same
     * module can assign it directly.
     */
    lateinit var addressUpdateCallback: (address: Address) -> Unit
        internal set

    init {
        View.inflate(context, R.layout.sphere_address_block_view, this)
        _residentialCheckBox = findViewById(R.id.residential_check_box)
        _addressBlock = findViewById(R.id.address_block)
        _zipcodeEditText = findViewById(R.id.zipcode_edit_text)
        _streetNameEditText = findViewById(R.id.street_name_edit_text)
        _blkEditText = findViewById(R.id.blk_edit_Text)
        _unitEditText = findViewById(R.id.unit_edit_text)
        ViewBindingUtils.bindRequiredFieldWatcher(_zipcodeEditText, R.string.sphere_shop_mandatory_field)
        ViewBindingUtils.bindRequiredFieldWatcher(_streetNameEditText, R.string.sphere_shop_mandatory_field)
        ViewBindingUtils.bindRequiredFieldWatcher(_blkEditText, R.string.sphere_shop_mandatory_field)
        ViewBindingUtils.bindRequiredFieldWatcher(_unitEditText, R.string.sphere_shop_mandatory_field)

        // Unchecking hides the address block with GONE, so it takes no space in the layout.
        _residentialCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                _addressBlock.visibility = View.VISIBLE
            } else {
                _addressBlock.visibility = View.GONE
            }
        }

        _zipcodeEditText.addTextChangedListener(AddressFieldWatcher1(this))
        _streetNameEditText.addTextChangedListener(AddressFieldWatcher2(this))
        _blkEditText.addTextChangedListener(AddressFieldWatcher3(this))
        _unitEditText.addTextChangedListener(AddressFieldWatcher4(this))
    }

    fun setOnAddressUpdateCallback(callback: (address: Address) -> Unit) {
        addressUpdateCallback = callback
    }

    /**
     * With false, only the checkbox is hidden; its checked state and the block's visibility stay
     * as they were. With true, a checkbox that was unchecked fires its listener, which shows the
     * block.
     */
    fun setResidential(isResidential: Boolean) {
        if (isResidential) {
            _residentialCheckBox.isChecked = true
            _residentialCheckBox.visibility = View.VISIBLE
        } else {
            _residentialCheckBox.visibility = View.GONE
        }
    }
}
