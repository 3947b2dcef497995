/*
 * Asks for several runtime permissions and reports each one in a map from name to granted.
 * getSynchronousResult runs first and answers without launching when the array is empty or every
 * permission is already held. Otherwise createIntent wraps the array in a request intent, and
 * parseResult reads the returned names and grant codes.
 */
package app.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import theme.ThemeResources

class RequestMultiplePermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent =
        Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)

    override fun getSynchronousResult(context: ComponentActivity, input: Array<String>): ActivityResultContract.Value<Map<String, Boolean>>? {
        if (input.isEmpty()) return ActivityResultContract.Value(emptyMap())

        input.forEach {
            if (ThemeResources.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                // A single permission that is not yet granted is enough to launch the request.
                return null
            }
        }

        return ActivityResultContract.Value(input.associateWith { true })
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyMap()
        }

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) {
            return emptyMap()
        }

        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }

        // zip pairs the arrays by index and stops at the shorter one, so two names with [GRANTED,
        // DENIED] give first=true, second=false.
        return permissions.zip(result).toMap()
    }
}
