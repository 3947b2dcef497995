// The roles the shrinker merged into MessagingBridge from library internals (a JSON report
// parser, a task continuation, Firebase's UI executor factory). Left out of the build (README);
// the help centre's zip stays in MessagingBridge.kt.
package app.dispatch2

import android.util.JsonReader
import com.google.firebase.concurrent.UiExecutor
import components.DependencyContainer
import components.InstanceFactory
import functional.TriFunction
import reportjson.ReportJsonTransform
import responses.PrimaryResponse
import responses.SecondaryResponse
import tasks.TaskContinuation
import tasks.TaskHandle
import help.model.ResponseZipHolder

/**
 * Each interface method is a fixed adapter. Argument types are cast without checks, so a wrong
 * type throws ClassCastException.
 */
class MessagingBridge : TriFunction, ReportJsonTransform.ValueParser, TaskContinuation, InstanceFactory {
    override fun parse(reader: JsonReader?): Any = ReportJsonTransform.readObject(reader)

    /**
     * Always returns -1 and never reads the task.
     */
    override fun then(task: TaskHandle?): Any = -1

    override fun apply(primary: Any, secondary: Any, items: Any): Any = ResponseZipHolder((primary as PrimaryResponse).body(), (secondary as SecondaryResponse).body(), items as List<*>)

    /**
     * Every call hands back the same shared UiExecutor.INSTANCE, never a new executor.
     */
    override fun create(container: DependencyContainer?): Any = UiExecutor.INSTANCE

}
