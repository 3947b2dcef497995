/*
 * Builds the address block directly under the app theme, gives it an address, and types into four
 * of its fields. The test then checks that the block's address holds the new values and that the
 * update callback reported the edits as they happened. Last, it checks that the residential
 * checkbox shows and hides the fields.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.view.ContextThemeWrapper
import android.view.View
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Sphere delivery address block: each field's edits land in the address it was given. */
@RunWith(RobolectricTestRunner::class)
class SphereAddressBlockLayoutTest {

    @Test
    fun eachFieldWritesItsOwnPartOfTheAddressAndReportsIt() {
        val block = SphereAddressBlockLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)
        val reported = mutableListOf<Address>()
        // Each reported address is copied so the list keeps one snapshot per report, even if the
        // block passes the same object every time.
        block.setOnAddressUpdateCallback { reported += it.copy() }
        block.address = Address("Tokyo", "JP", "Old street", null, "1", "2", "100")

        block._zipcodeEditText.setText("150")
        block._streetNameEditText.setText("New street")
        block._blkEditText.setText("7")
        block._unitEditText.setText("8")

        val address = block.address!!
        assertEquals(listOf("150", "New street", "7", "8"), listOf(address.zipcode, address.addressLine1, address.block, address.unit))
        // The first snapshot still holding the old street comes from the zipcode edit, so it must
        // already carry 150; this shows each edit is reported as it happens.
        assertEquals("150", reported.first { it.addressLine1 == "Old street" }.zipcode)
        assertEquals(address, reported.last())
        // The residential box shows the fields only while it is checked.
        block.setResidential(true)
        assertEquals(View.VISIBLE, block._addressBlock.visibility)
        // The box is unchecked directly instead of through setResidential, so this checks that the
        // checkbox's own change hides the fields.
        block._residentialCheckBox.isChecked = false
        assertEquals(View.GONE, block._addressBlock.visibility)
    }
}
