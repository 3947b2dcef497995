/*
 * Callback that gets a dialog id, optional text input and an action flag, and returns a nullable
 * Boolean.
 */
package com.alsabex.selfcare.discover.movies

interface DialogResultListener {
    fun onDialogResult(id: Int, input: String?, triggerAction: Boolean): Boolean?

}
