/*
 * A singleton callback that takes four nullable strings, ignores them and always returns false.
 */
package com.alsabex.selfcare.noncircles.ui.container

internal object NCLFeedContainerFalseCallback  : (String?, String?, String?, String?) -> Boolean {
    override fun invoke(param1: String?, param2: String?, param3: String?, param4: String?): Boolean = false
}
