/*
 * Holds one settings navigation target: a screen name, optional arguments, a path of integer label
 * ids, a priority and a back-stack flag. Each constructor fills every field, with arguments
 * defaulting to null, priority to 0 and the back-stack flag to false unless the constructor sets
 * them.
 */
package app.deeplink

import android.os.Bundle

class SettingsDestination {

    val screenName: String?
    val args: Bundle?
    val addToBackStack : Boolean
    val settingsIdPath: IntArray
    /**
     * Only the IntArray constructor sets 1000, and the five-argument constructor takes the value
     * as given; all other constructors use 0.
     */
    val priority: Int

    constructor(screenName: String?, vararg settingsLabelId: Int) {
        this.screenName = screenName
        // Copying keeps later changes to the caller's array out of this object.
        this.settingsIdPath = settingsLabelId.copyOf()
        this.args = null
        this.priority = 0
        this.addToBackStack = false
    }

    constructor(args: Bundle?, screenName: String?, vararg settingsLabelId: Int) {
        this.screenName = screenName
        this.settingsIdPath = settingsLabelId.copyOf()
        this.args = args
        this.priority = 0
        this.addToBackStack = false
    }

    constructor(screenName: String?, args: Bundle?, addToBackStack : Boolean, vararg settingsLabelId: Int) {
        this.screenName = screenName
        this.settingsIdPath = settingsLabelId.copyOf()
        this.args = args
        this.priority = 0
        this.addToBackStack = addToBackStack
    }

    constructor(screenName: String?, args: Bundle?, priority: Int, addToBackStack : Boolean, vararg settingsIdPath: Int) {
        this.screenName = screenName
        this.settingsIdPath = settingsIdPath
        this.args = args
        this.priority = priority
        this.addToBackStack = addToBackStack
    }

    /**
     * Uses a fixed screen with the back stack on. For example, SettingsDestination(1, 2) gives
     * path [1, 2], priority 0 and addToBackStack true.
     */
    constructor(vararg settingsLabelId: Int) {
        this.screenName = "com.alsabex.selfcare.ui.fragment.SupportFragment"
        this.settingsIdPath = settingsLabelId.copyOf()
        this.args = null
        this.priority = 0
        this.addToBackStack = true
    }

    constructor(settingsLabelId: IntArray, i: Int) {
        this.screenName = "com.alsabex.selfcare.ui.fragment.SupportFragment"
        this.settingsIdPath = settingsLabelId.copyOf()
        this.args = null
        this.priority = 1000
        this.addToBackStack = true
    }

}
