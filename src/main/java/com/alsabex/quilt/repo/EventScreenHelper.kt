package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer

/**
 * The fallback of a page read when the cache has nothing: the page from the network, saved to the
 * cache as it passes.
 */
class EventScreenHelper(
    private val repo: QuiltV2Repo,
    private val path: String,
    private val headerMap: Map<String, String>,
    private val paramsMap: Map<String, String>
) : ObservableSource<QuiltResponseV2> {
    override fun subscribe(observer: Observer<in QuiltResponseV2>) {
        repo.network.getWidgets(path, headerMap, paramsMap)
            .switchMap(QuiltV2WidgetsDeferred(repo, path))
            .subscribe(observer)
    }
}
