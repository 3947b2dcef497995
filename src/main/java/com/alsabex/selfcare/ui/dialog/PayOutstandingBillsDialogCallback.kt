/*
 * Inherits all of AccountCallbacksAdapter's behaviour unchanged and overrides nothing.
 */
package com.alsabex.selfcare.ui.dialog

import app.callback.AccountCallbacks

class PayOutstandingBillsDialogCallback : AccountCallbacks.AccountCallbacksAdapter()
