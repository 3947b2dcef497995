/*
 * Runs one of three deferred actions chosen by kind, and casts owner and payload to the types that
 * branch expects. Kind 0 appends a tooltip request through a dispatcher's queue. Kind 1 sets up a
 * hidden, hideable bottom sheet and fills it with one tappable row per share item. Any other kind
 * builds a trace from a timer and keeps it only when one was produced. An owner or payload of the
 * wrong type for the kind throws ClassCastException when the task runs.
 */
package app.tasks

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics4.TooltipRequest
import app.dispatch3.PerfTraceCollector
import com.alsabex.quilt.adapter.cadapters.ActionClickListener3
import com.alsabex.selfcare.ui.bonus.pollgame.BackKeyCollapseListener
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.perf.util.Timer
import com.kddi.kdla.jp.R

class ActionTask( val owner: Any?, val kind: Int, val payload: Any? ) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher0 = owner as HandlerDispatcher
                val model = payload as TooltipRequest
                // queue is the wrapped DataModelDispatcher, so the request lands in the tooltip
                // manager's flat queue and, when one exists, in its per-type list;
                // HandlerDispatcher.add posts this task so the change happens on the handler's
                // thread.
                dispatcher0.queue.add(model)
            }

            1 -> {
                val mgr1 = owner as PollGameResultShareSheetManager
                val sheetRoot1 = payload as View
                val behavior1 = BottomSheetBehavior.from(sheetRoot1)
                behavior1.setHideable(true)
                // Starting hidden keeps the sheet off screen; the stored behavior is what UiTask
                // kind 1 later expands.
                behavior1.setState(BottomSheetBehavior.STATE_HIDDEN)
                mgr1.bottomSheetBehavior = behavior1

                // The sheet must be focusable and focused for its key listener to receive key
                // events such as back.
                sheetRoot1.setFocusableInTouchMode(true)
                sheetRoot1.requestFocus()
                sheetRoot1.setOnKeyListener(BackKeyCollapseListener(mgr1))

                val socialContainer1 =
                    sheetRoot1.findViewById<LinearLayout>(R.id.refer_bottom_social_item_holder)
                val inflater1 = LayoutInflater.from(sheetRoot1.getContext())
                val items1 = PollGameResultShareSheetManager.ShareSocialItem.values()

                for (social1 in items1) {
                    val itemRoot1 =
                        inflater1.inflate(R.layout.contact_botton_social_item, socialContainer1, false)

                    val iconView1 =
                        itemRoot1.findViewById<ImageView>(R.id.contact_bottom_social_item_image)
                    iconView1.setImageResource(social1.imgId)

                    val labelView1 =
                        itemRoot1.findViewById<TextView>(R.id.contact_bottom_social_item_txt)
                    labelView1.setText(socialContainer1.getContext().getString(social1.nameResId))

                    val clickListener1 =
                        ActionClickListener3(mgr1, 5, social1)

                    itemRoot1.setOnClickListener(clickListener1)
                    socialContainer1.addView(itemRoot1)
                }
            }

            else -> {
                val recorderRef2 = owner as PerfTraceCollector
                val timer2 = payload as Timer
                val logger2 = PerfTraceCollector.logger
                val reading2 = recorderRef2.createTrace(timer2)
                // createTrace can return null, and only a non-null trace is added to the
                // collector's list.
                if (reading2 != null) {
                    recorderRef2.getTraces().add(reading2)
                }
            }
        }
    }
}
