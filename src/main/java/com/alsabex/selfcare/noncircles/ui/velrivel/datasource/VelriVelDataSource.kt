package com.alsabex.selfcare.noncircles.ui.velrivel.datasource

import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetItem
import io.reactivex.Observable

interface VelriVelDataSource {

    /**
     * The emitted list may be null; callers must handle that.
     */
    fun getData(): Observable<List<WidgetItem<out Any>>?>
}
