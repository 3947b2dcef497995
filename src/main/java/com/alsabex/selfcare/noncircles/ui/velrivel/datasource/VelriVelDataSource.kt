package com.alsabex.selfcare.noncircles.ui.velrivel.datasource

import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetItem
import io.reactivex.Observable
import io.reactivex.Single

interface VelriVelDataSource {

    /**
     * The emitted list may be null; callers must handle that.
     */
    fun getData(): Observable<List<WidgetItem<out Any>>?>

    /** The page's widgets once, as the view model loads them; a page without widgets gives none. */
    fun getWidgets(): Single<List<WidgetItem<out Any>>> = getData().firstOrError().map { it.orEmpty() }
}
