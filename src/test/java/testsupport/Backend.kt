package testsupport

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.MainActivity
import config.ApiConfig
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The backend as a job's test stands in for it (`@get:Rule val backend = Backend()`): a
 * MockWebServer at the app's server setting that answers each path (query aside) with what the
 * test gives, "{}" otherwise, and keeps every request the app sent.
 */
class Backend : ExternalResource() {
    val server = MockWebServer()
    val sent = LinkedBlockingQueue<RecordedRequest>()
    private val replies = HashMap<String, MockResponse>()

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                sent += request
                return replies[request.path.orEmpty().substringBefore('?')] ?: MockResponse().setBody("{}")
            }
        }
    }

    override fun after() = server.shutdown()

    fun reply(path: String, json: String, code: Int = 200) {
        replies[path] = MockResponse().setResponseCode(code).setBody(json)
    }

    /**
     * The request the app sent to the path, once it has come (the main looper runs meanwhile; on a
     * loaded machine, the app's other threads get up to five seconds more, the clock held).
     */
    fun request(path: String): RecordedRequest {
        val sentTo = { sent.firstOrNull { it.path.orEmpty().substringBefore('?') == path } }
        waitFor { sentTo() != null }
        repeat(250) { if (sentTo() == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        return sentTo() ?: error("nothing was sent to $path; sent: ${sent.map { it.path }}")
    }

    /** Stores the server setting and starts the app again, as it starts with a stored setting. */
    fun startApp(): AmApplication {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        return app
    }

    /** A registered user's session, stored as the login stores it. */
    fun signIn(app: Context) = CredentialsPreferences(app).apply {
        setUserType("CirclesOne")
        setAuthToken(TOKEN)
    }

    /** MainActivity as the launch opens it for a registered user, with the launch's link if any. */
    fun startMain(link: String? = null): MainActivity {
        val app = startApp()
        signIn(app)
        val intent = Intent().apply { ApiConfig.prepareIntent(app, this, false) }
        link?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).shown()
    }

    companion object {
        /** A session token whose subject is user-1. */
        const val TOKEN = "eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature"
    }
}

/** Opens an app link in the running app, as its router does. */
fun MainActivity.open(link: String) {
    onNavigate(link, null)
    waitFor { false }
}

fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

/** The texts of the shown views under this one. */
fun View.texts(): List<String> = allViews().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
