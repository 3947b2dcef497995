package app.dispatch3

import com.google.firebase.perf.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue
import logging.AppLogger

/** Collects the app's used heap in kilobytes, one reading each time a timer hands one in. */
class PerfTraceCollector {
  private val traces = ConcurrentLinkedQueue<Long>()

  fun getTraces(): MutableCollection<Long> = traces

  fun createTrace(timer: Timer?): Long? {
    if (timer == null) return null
    val runtime = Runtime.getRuntime()
    return (runtime.totalMemory() - runtime.freeMemory()) / 1024
  }

  companion object {
    val logger = AppLogger.tag("PerfTraceCollector")
  }
}
