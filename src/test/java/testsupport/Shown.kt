package testsupport

import android.app.Activity
import java.util.concurrent.TimeUnit
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Sets the activity up and shows its window as the window manager does on a device: under
 * Robolectric on SDK 35 the window stays hidden (its view root's app visibility is never set), so
 * views that wait for a visible window, such as an auto-playing animation, would never start.
 */
fun <T : Activity> ActivityController<T>.shown(): T {
    setup()
    val root = get().window.decorView.parent
    root.javaClass.getDeclaredMethod("handleAppVisibility", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(root, true)
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    return get()
}

/**
 * Runs the main looper, its clock going on (frames, delays), until the condition holds or [steps]
 * steps of 50 ms (two seconds by default) have passed, while work on other threads (server
 * replies, parsing) posts back.
 */
fun waitFor(condition: () -> Boolean) = waitFor(40, condition)

fun waitFor(steps: Int, condition: () -> Boolean) {
    repeat(steps) {
        if (condition()) return
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }
}
