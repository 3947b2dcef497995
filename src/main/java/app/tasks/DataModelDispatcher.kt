/*
 * Implements the request queue directly on a TooltipManager bound to the main looper. add and
 * removeByType keep the manager's flat queue and its per-type lists in step, while start and stop
 * toggle the running flag.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import app.analytics4.TooltipManager
import app.analytics4.TooltipRequest
import app.dispatch.RequestQueue

class DataModelDispatcher: RequestQueue {

    val bus: TooltipManager =
        TooltipManager(Handler(Looper.getMainLooper()))

    override fun add(dataModel: TooltipRequest) {
        bus.queue.add(dataModel)
        // A request whose type has no list is kept only in the flat queue.
        val list = bus.queuesByType.get(dataModel.type)
        if (list != null) {
            list.add(dataModel)
        }
    }

    override fun removeByType(type: Int) {
        val list = bus.queuesByType.get(type)
        if (list != null) {
            // Uses the per-type list to drop every request of that type from the flat queue before
            // emptying the list; an unknown type changes nothing.
            bus.queue.removeAll(list)
        }
        if (list != null) {
            list.clear()
        }
    }

    override fun start() {
        // schedule the first poll only when not already running
        if (!bus.running) {
            bus.handler.postDelayed(bus.pollTask, 400L)
        }
        // Repeated start calls post no extra poll while running stays true.
        bus.running = true
    }

    override fun stop() {
        bus.running = false
    }
}
