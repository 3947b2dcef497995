package app.image.litho

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import app.ui.measure.MeasureSpecUtils
import com.bumptech.glide.j_2
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.facebook.litho.Component
import com.facebook.litho.c1
import com.facebook.litho.e3_2
import com.facebook.litho.g3_2
import com.facebook.litho.l_2
import com.facebook.litho.q_2
import com.facebook.litho.t2_2
import com.facebook.litho.annotations.ResType
import java.util.BitSet
import props.Comparable
import com.facebook.litho.annotations.Prop
import state.ValueHolder

/**
 * Component equality is decided by H below, which compares only requestManager and imageData.
 */
class CirclesImageComponent : g3_2("CirclesImageView") {

    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var requestManager: j_2? = null

    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var imageData: PopUpSection.ImageDataHolder? = null

    override fun H(component: Component?, strict: Boolean): Boolean {
        if (this === component) {
            return true
        }
        // The class must match exactly, so a subclass instance or any other component type is
        // never equal.
        if (component != null && CirclesImageComponent::class.java == component.javaClass) {
            component as CirclesImageComponent
            if (requestManager != component.requestManager) {
                return false
            }
            if (imageData != component.imageData) {
                return false
            }
            return true
        }
        return false
    }

    override fun f0(c: l_2) {
        // The starting aspect ratio is 1, so the view measures square.
        val initial = ValueHolder<Float>()
        initial.value = 1f
        with(c.P.d as AspectRatioState) {
            aspectRatio = initial.value
        }
    }

    override fun W(c: Context): Any {
        return ImageView(c).apply {
            with(this) {
                // With CENTER_CROP, the image fills the view and any overflow is cropped off the
                // edges.
                adjustViewBounds = true
                setBackgroundColor(Color.WHITE)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    override fun b0(
        c: l_2,
        layout: q_2,
        widthSpec: Int,
        heightSpec: Int,
        size: e3_2,
        output: c1?
    ) {
        // The !! throws while aspectRatio is still null. It becomes non-null once f0 stores 1f or
        // m copies a value from another state.
        val aspectRatio = (c.P.d as AspectRatioState).aspectRatio!!
        MeasureSpecUtils.measureWithAspectRatio(widthSpec, heightSpec, aspectRatio, size)
    }

    override fun c0(c: l_2, mountedContent: Any, output: c1?) {
        with(mountedContent as ImageView) {
            // Throws NullPointerException if requestManager or imageData was never set.
            requestManager!!
                .load(imageData!!.source)
                .into(this)
        }
    }

    override fun i0(c: l_2, mountedContent: Any) {
        with(mountedContent as ImageView) {
        }
    }

    override fun j0(): Int = 3

    override fun m(target: t2_2, source: t2_2) {
        (target as AspectRatioState).aspectRatio = (source as AspectRatioState).aspectRatio
    }

    /**
     * A new state starts with aspectRatio null.
     */
    override fun r(): t2_2 = AspectRatioState()

    override fun z(): Component.MountType = Component.MountType.VIEW

    class AspectRatioState : t2_2 {
        var aspectRatio: Float? = null
    }

    class Builder(
        c: l_2,
        @JvmField val component: CirclesImageComponent
    ) : Component.a_2<Builder>(c, 0, 0, component) {

        /**
         * Two names, matching the count of 2 passed to the check in c().
         */
        @JvmField
        val requiredProps = arrayOf("glide", "imageData")

        @JvmField
        val required = BitSet(2)

        init {
            required.clear()
        }

        override fun c(): Component {
            // Fails when a required prop was not set
            Component.a_2.d(2, required, requiredProps)
            return component
        }

        override fun g(): Builder = this
    }
}
