/*
 * A LinearLayout that inflates the bottom sticky layout and fills its button, button text and tile
 * text views from a list of components. bindComponents first looks for a
 * TileBottomStickyComponent. If one is found, its button and buttonText data fill the button and
 * button_text views, and the method then returns. Otherwise the first TileText,
 * TileButtonComponent and TileButtonTextComponent in the list each fill one view. Views are only
 * ever made visible here, so a later bind does not hide views shown by an earlier one.
 */
package com.alsabex.selfcare.v2.quilt.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import app.quilt.widget.SectionClickListener

import app.dispatch2.ActionListener

import com.alsabex.quilt.adapter.cadapters.WidgetClickListener
import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileBottomStickyComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonTextComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileText
import com.kddi.kdla.jp.R

class QuiltBottomStickyView : LinearLayout {

    var instrumentation: Instrumentation? = null

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this view,
     * which is what lets findViewById in bindComponents find them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE_ATTR) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_quilt_legacy_widget_bottom_sticky, this, true)
    }

    fun bindComponents(components: List<AbsComponent>, actionListener: ActionListener?) {
        // The safe cast gives null for an empty list or when no element matches, and in that case
        // the fallback path below runs.
        val stickyComponent =
            components.firstOrNull { it is TileBottomStickyComponent } as? TileBottomStickyComponent

        stickyComponent?.let {

            // If data or button is null, the button is left as the layout defines it.
            it.data?.button?.let { btnA ->
                findViewById<Button>(R.id.button)
                    .also { button ->
                        button.text = btnA.data?.text
                        button.visibility = View.VISIBLE
                        // The click listener gets the actionListener, which may be null, and the
                        // button model itself.
                        button.setOnClickListener(
                            WidgetClickListener(
                                actionListener,
                                5, btnA
                            )
                        )
                    }
            }

            it.data?.buttonText?.let { btnB ->
                findViewById<TextView>(R.id.button_text)
                    .also { textView ->
                        textView.text = btnB.data?.text
                        textView.visibility = View.VISIBLE
                        textView.setOnClickListener(
                            ActionClickListener(
                                actionListener,
                                5, btnB
                            )
                        )
                    }
            }
        }

        // The loose components are only used when no bottom sticky component is present
        if (stickyComponent != null) return

        (components.firstOrNull { it is TileText } as? TileText)?.let {
            // TileText's data is read without a null check, unlike the data of the button
            // components.
            findViewById<TextView>(R.id.tileText).also { textView ->
                textView.text = it.data.text
                textView.visibility = View.VISIBLE
            }
        }

        (components.firstOrNull { it is TileButtonComponent } as? TileButtonComponent)?.let {
            // This is the same button view that the sticky path uses; the early return above means
            // only one of the two paths binds it in a call.
            findViewById<Button>(R.id.button)
                .also { button ->
                    button.text = it.data?.text
                    button.visibility = View.VISIBLE
                    button.setOnClickListener(
                        ComponentClickListener(
                            actionListener, 7, it
                        )
                    )
                }
        }


        (components.firstOrNull { it is TileButtonTextComponent } as? TileButtonTextComponent)?.let {
            findViewById<TextView>(R.id.button_text)
                .also { textView ->
                    textView.text = it.data?.text
                    textView.visibility = View.VISIBLE
                    // SectionClickListener is handed this view as well as the action listener and
                    // the component.
                    textView.setOnClickListener(
                        SectionClickListener(
                            this, actionListener, it
                        )
                    )
                }
        }
    }

    /**
     * Callback type with a single execute method; the instrumentation field holds an optional
     * instance of it.
     */
    abstract class Instrumentation {
        abstract fun execute()
    }

    companion object {
        /**
         * Passed as defStyleAttr, where zero means no default style is looked up from the theme.
         */
        const val DEFAULT_STYLE_ATTR: Int = 0
    }

}
