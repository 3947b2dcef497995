/*
 * Defines a Litho component that shows one image in a white, center-cropped ImageView. The Builder
 * writes the two props straight onto the component and records in a BitSet which ones were set,
 * and build refuses to finish until both setters have run. The framework then keeps aspectRatio in
 * AspectRatioState, which createInitialState seeds with 1f, and onMeasure sizes the view from it
 * through MeasureSpecUtils. onMount loads imageData.source through the requestManager into the
 * mounted ImageView.
 */
package app.image.litho

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import app.ui.measure.MeasureSpecUtils
import com.bumptech.glide.RequestManager
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentLayout
import com.facebook.litho.InterStagePropsContainer
import com.facebook.litho.Size
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.StateContainer
import com.facebook.litho.annotations.ResType
import java.util.BitSet
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop

/**
 * Component equality is decided by isEquivalentProps below, which compares only requestManager and imageData.
 */
class CirclesImageComponent : SpecGeneratedComponent("CirclesImageView") {

    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var requestManager: RequestManager? = null

    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var imageData: PopUpSection.ImageDataHolder? = null

    /**
     * The same instance is equivalent at once. Otherwise the other component must be exactly this
     * class, not a subclass, and both props must match by equals. The strict flag is not
     * consulted.
     */
    override fun isEquivalentProps(component: Component?, strict: Boolean): Boolean {
        if (this === component) {
            return true
        }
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

    override fun createInitialState(c: ComponentContext) {
        // Until transferState copies over another value, 1f is the ratio that every onMeasure call
        // uses.
        val initial = 1f
        with(c.scopedComponentInfo.stateContainer as AspectRatioState) {
            aspectRatio = initial
        }
    }

    override fun hasState(): Boolean = true

    override fun canMeasure(): Boolean = true

    /**
     * Settings made here persist for the life of the view, and onMount only swaps the image
     * source.
     */
    override fun onCreateMountContent(c: Context): Any {
        return ImageView(c).apply {
            with(this) {
                adjustViewBounds = true
                setBackgroundColor(Color.WHITE)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    override fun onMeasure(
        c: ComponentContext,
        layout: ComponentLayout,
        widthSpec: Int,
        heightSpec: Int,
        size: Size,
        output: InterStagePropsContainer?
    ) {
        // The !! throws while aspectRatio is still null. It becomes non-null once createInitialState stores 1f or
        // transferState copies a value from another state.
        val aspectRatio = (c.scopedComponentInfo.stateContainer as AspectRatioState).aspectRatio!!
        val measured = Size()
        MeasureSpecUtils.measureWithAspectRatio(widthSpec, heightSpec, aspectRatio, measured)
        size.width = measured.width
        size.height = measured.height
    }

    override fun onMount(c: ComponentContext, mountedContent: Any, output: InterStagePropsContainer?) {
        with(mountedContent as ImageView) {
            // Both props are dereferenced with !!. build only checks that each setter was called,
            // and imageData accepts null, so a null imageData passes build and throws here.
            requestManager!!
                .load(imageData!!.source)
                .into(this)
        }
    }

    override fun onUnmount(c: ComponentContext, mountedContent: Any, output: InterStagePropsContainer?) {
        with(mountedContent as ImageView) {
        }
    }

    /**
     * The framework may keep up to three created ImageViews for reuse.
     */
    override fun poolSize(): Int = 3

    /**
     * The ratio is carried across even when it is null, so a null source makes the next onMeasure
     * throw.
     */
    override fun transferState(source: StateContainer, target: StateContainer) {
        (target as AspectRatioState).aspectRatio = (source as AspectRatioState).aspectRatio
    }

    override fun createStateContainer(): StateContainer = AspectRatioState()

    override fun getMountType(): Component.MountType = Component.MountType.VIEW

    class AspectRatioState : StateContainer() {
        var aspectRatio: Float? = null

        // The ratio is set when the state is made and carried over; nothing updates it.
        override fun applyStateUpdate(update: StateContainer.StateUpdate) {}
    }

    /**
     * Bit 0 of required tracks requestManager and bit 1 tracks imageData. checkArgs names missing
     * props from requiredProps at the same indexes, so a missing requestManager is reported as
     * glide.
     */
    class Builder(
        c: ComponentContext,
        @JvmField val component: CirclesImageComponent
    ) : Component.Builder<Builder>(c, 0, 0, component) {

        @JvmField
        val requiredProps = arrayOf("glide", "imageData")

        @JvmField
        val required = BitSet(2)

        init {
            required.clear()
        }

        fun requestManager(requestManager: RequestManager) = apply { component.requestManager = requestManager; required.set(0) }

        fun imageData(imageData: PopUpSection.ImageDataHolder?) = apply { component.imageData = imageData; required.set(1) }

        override fun build(): Component {
            // Fails when a required prop was not set
            checkArgs(2, required, requiredProps)
            return component
        }

        override fun getThis(): Builder = this

        /**
         * The call is ignored, because the builder always edits the component given to its
         * constructor.
         */
        override fun setComponent(component: Component) {}
    }

    companion object {
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, CirclesImageComponent())
    }
}
