package app.status

import com.alsabex.selfcare.core.controller.internal.InternalLayerException

/** Outcome that the account callbacks receive first: success flag, result code and the error, if any. */
class ErrorState(val success: Boolean, val code: Int, val exception: InternalLayerException?)
