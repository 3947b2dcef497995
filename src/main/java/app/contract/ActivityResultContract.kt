package app.contract

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * Base class for actions that take an input, are started through an intent and produce a result.
 *
 * @param [In] type of the input necessary to launch the flow.
 * @param [O] output type.
 */
abstract class ActivityResultContract<In, O> {

    /**
     * Creates an intent that represents this contract's action given the input.
     *
     * @param context A ComponentActivity.
     * @param input parameter necessary to perform the contract's action.
     * @return an Intent for this contract's action.
     */
    abstract fun createIntent(context: ComponentActivity, input: In): Intent

    /**
     * Parses the output returned from running this contract's action.
     *
     * @param intent last received intent
     * @param resultCode result code returned by the activity
     *
     * @return the parsed result
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Optionally produces the result right away from the input.
     *
     * Returns null by default.
     *
     * @param context A ComponentActivity.
     * @param input parameter necessary to perform the contract's action.
     *
     * @return a [Value] holding the result, or null.
     */
    open fun getSynchronousResult(
        context: ComponentActivity,
        input: In
    ): Value<O>? {
        // Null tells the caller to launch createIntent and wait for parseResult. A non-null Value
        // skips the launch. The wrapper lets an immediate result of null still count as a result.
        return null
    }


    /**
     * A holder for the [value].
     */
    class Value<T>(
        val value: T
    )
}
