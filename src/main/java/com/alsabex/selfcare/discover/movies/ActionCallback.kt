/*
 * A one-method contract: implementers run their response inside onAction.
 */
package com.alsabex.selfcare.discover.movies

interface ActionCallback {
    fun onAction()
}
