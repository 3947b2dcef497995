/*
 * A singleton no-argument callback that does nothing when invoked.
 */
package com.alsabex.selfcare.noncircles.ui.container

internal object NCLFeedContainerUnitCallback : () -> Unit {
    override fun invoke(): Unit = Unit
}
