package state

import com.alsabex.selfcare.core.controller.internal.InternalLayerException

/**
 * The outcome of a data-layer call as screens receive it: success flag, result code and, on
 * failure, the exception that explains it.
 */
class ErrorState(val success: Boolean, val code: Int, val exception: InternalLayerException?) {
    val isSuccess: Boolean get() = success
    val errorCode: Int get() = code
    val error: InternalLayerException? get() = exception
}
