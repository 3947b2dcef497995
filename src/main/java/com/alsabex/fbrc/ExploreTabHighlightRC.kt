/*
 * Reads the explore_tab_highlight key, which Gson parses from JSON into
 * ExploreTabHighlightPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ExploreTabHighlightPayload

interface ExploreTabHighlightRC {

    @Config(key = "explore_tab_highlight")
    fun getExploreTabHighlightPayload(): ExploreTabHighlightPayload

}
