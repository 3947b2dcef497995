package app.ui2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Base class for the pages of a pager; subclasses create the page view in [createView].
 */
abstract class BasePage(protected val parentActivity: Activity, open val title: String?, val arguments: Bundle?) {

    /**
     * This constructor always throws NullPointerException, so it never produces an instance.
     */
    constructor() : this(throw NullPointerException(), "", null)

    /**
     * Taken from the parent activity once, at construction.
     */
    protected val inflater: LayoutInflater = parentActivity.layoutInflater

    /**
     * Stays -1 until it is assigned.
     */
    var pageId: Int = -1

    var container: ViewGroup? = null

    /**
     * The method used to create the page view.
     */
    abstract fun createView(): ViewGroup

    override fun toString(): String {
        return javaClass.simpleName + "@pageId=" + pageId + "@title=" + title
    }
}
