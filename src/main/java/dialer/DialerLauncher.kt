package dialer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alsabex.api.model.account.AddressModel
import kotlin.coroutines.Continuation
import payment.PaymentTracker

/**
 * Small helpers the screens share: the phone's dialer with a number, an address on one line,
 * hiding the keyboard, and resuming a started coroutine.
 */
object DialerLauncher : PaymentTracker {

    /** Opens the dialer with [number] filled in (empty for none). */
    @JvmStatic
    fun launch(activity: Activity, number: String?) = activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${number ?: ""}")))

    @JvmStatic
    fun open(activity: Activity, number: String?) = launch(activity, number)

    /** The address's filled-in parts, from the building to the postal code, joined by ", ". */
    @JvmStatic
    fun formatAddress(address: AddressModel?): String = if (address == null) "" else listOf(
        address.unitNumber, address.floorNumber, address.blockTowerNumber, address.streetNumber, address.streetBuildingName,
        address.suburb, address.districtName, address.cityName, address.state, address.postalCode
    ).filterNot { it.isNullOrBlank() }.joinToString(", ")

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftKeyboard(context: Context?, view: View?) = hideKeyboard(context, view)

    /** Resumes [continuation] with [value]; a plain continuation has no cancellation for [onCancellation]. */
    @JvmStatic
    fun <T> resumeCancellableWith(continuation: Continuation<T>, value: T, onCancellation: ((Throwable) -> Unit)?) =
        continuation.resumeWith(Result.success(value))
}
