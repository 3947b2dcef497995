package executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs each task on the given looper's thread. */
class MainLooperExecutor(looper: Looper) : Executor {

    private val handler = Handler(looper)

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
