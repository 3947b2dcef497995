/*
 * Satisfies MapViewController with a plain View that draws nothing: setMapVisibility is the only
 * call with an effect, and the bundle, resume and pause hooks do nothing.
 */
package com.alsabex.selfcare.data.map

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import app.ui.MapViewController

class MapViewImpl : View, MapViewController {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun setBundle(bundle: Bundle?) {}

    override fun setMapVisibility(visibility: Int) {
        this.visibility = visibility
    }

    override fun onResumeMapView() {

    }

    override fun onPauseMapView() {

    }
}
