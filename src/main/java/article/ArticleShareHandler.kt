package article

import android.app.Activity
import android.content.Intent
import app.ui.FragmentFactory

/** Shares a discover article's title and link through the system share sheet of the host activity. */
object ArticleShareHandler {
    fun share(host: FragmentFactory, title: String?, url: String?) {
        val activity = host as? Activity ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, url)
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
