package app.runnable

/** Hands the token of the activity being relaunched to its lifecycle callbacks, on the main thread. */
class ArticleReminderFinishCallback(
  private val callbacks: ActivityRecreateHelper.LifecycleCallbacks,
  private val token: Any
) : Runnable {
  override fun run() {
    callbacks.currentlyRecreatingToken = token
  }
}
