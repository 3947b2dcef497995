package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

/**
 * A component of a server-driven (velrivel) widget. The concrete class is picked by the
 * component's "type" label when the page is parsed (VelriVelApi's type adapter factory); views
 * cast to the class they draw.
 */
abstract class AbsComponent : java.io.Serializable
