package app.referral

import android.os.Parcel
import java.io.Serializable

/**
 * A country of the country list (its dialling prefix, name and ISO alpha-2 code). The list reply
 * hands it to the screens as plans/addons lists; common.CountryItem is the same class.
 */
open class AddonItem(val countryPrefix: Int, val countryName: String?, val alpha2Code: String?) : Serializable {
    /** The country picker's name, ISO code and dialling code label ("+81"); a missing value is "". */
    val name: String get() = countryName ?: ""
    val iso: String get() = alpha2Code ?: ""
    val codeLabel: String get() = "+$countryPrefix"

    /** Writes the prefix, then the name and code: the order CountryItemEntity reads back. */
    open fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(countryPrefix)
        dest.writeString(countryName)
        dest.writeString(alpha2Code)
    }
}
