/*
 * Base class for sections mapped from JSON through @JsonField. Its fields have private setters, so
 * subclasses and callers can only read them. Subclasses override render to fill their views from
 * components. The default render only logs the class name.
 */
package app.quilt.widget

import android.os.Bundle
import android.view.View
import api.model.home.ContentItem
import app.account.model.NamedAction
import app.dispatch2.ActionListener
import json.JsonField
import logging.AppLogger

abstract class Section2 {
    @JsonField("type")
    private var type: String? = null

    @JsonField("header")
    public var header: Header2? = null
        private set

    @JsonField("tag")
    public var tag: NamedAction? = null
        private set

    @JsonField("components")
    public var components: List<ContentItem>? = emptyList()
        private set

    open public fun render(root: View, listener: ActionListener?, parcelable: Bundle?) {
        AppLogger.log("Not supported by " + javaClass.simpleName);
    }

     class Header2 {
        @JsonField("title")
        public var title: String? = null
            private set

        @JsonField("components")
        public var components: List<ContentItem>? = null
            private set
    }
}
