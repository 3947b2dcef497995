package app.signin

import android.accounts.Account
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.j_2
import app.checks.Checks
import app.crash.ErrorReporter
import app.googlesignin.SignInClient
import app.googlesignin.SignInModeCases
import app.googlesignin.SignInResult
import logging.AppLogger
import app.signinintent.SignInIntents
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.e
import com.google.android.gms.dynamite.DynamiteModule
import com.kddi.kdla.jp.R

/**
 * Builds a sign-in client from the default options and passes the signed-in account's string to
 * callback.
 */
class GoogleSignInHelper constructor(
    context: Context,
    private val callback: SignInDelegate.TokenCallback
): SignInDelegate {

    private val client: SignInClient
    private val requestCode = 10001

    init {
        val options = GoogleSignInOptions.P
        Checks.checkNotNull(options)
        val newHashSetWithExpectedSize: MutableSet<Scope> = HashSet(options.b)
        val authCodeRequested = options.e
        val forceRefresh = options.A
        val session: Account? = options.c
        val hostedDomain = options.H
        val gsoExtensionsMap = GoogleSignInOptions.p(options.I)
        val sessionId = options.L
        val serverClientId1 = context.getString(R.string.google_server_client_id)
        Checks.requireNonNull(serverClientId1)
        val serverClientId = options.B
        // A preset server client id must equal the resource value, otherwise checkArgument fails
        // with the message below.
        val checkArgument = serverClientId == null || serverClientId == serverClientId1
        val str = "two different server client ids provided"
        Checks.checkArgument(str, checkArgument)
        newHashSetWithExpectedSize.add(GoogleSignInOptions.Q)
        // When both Y and X are requested, X is dropped and only Y remains.
        if (newHashSetWithExpectedSize.contains(GoogleSignInOptions.Y)
            && newHashSetWithExpectedSize.contains(GoogleSignInOptions.X)
        ) {
            newHashSetWithExpectedSize.remove(GoogleSignInOptions.X)
        }
        // The set still holds Q or Y here, so it is never empty and U is always added.
        if (session == null || !newHashSetWithExpectedSize.isEmpty()) {
            newHashSetWithExpectedSize.add(GoogleSignInOptions.U)
        }

        // The resource server client id replaces options.B; the other values are carried over from
        // the defaults.
        val configuration = GoogleSignInOptions(3, ArrayList(newHashSetWithExpectedSize), session, true, authCodeRequested, forceRefresh, serverClientId1, hostedDomain, gsoExtensionsMap, sessionId)
        client = SignInClient(context, configuration)
    }

    override fun getRequestCode(): Int {
        return requestCode
    }

    override fun getSignInIntent(): Intent {
        val intent: Intent
        val ctx: Context = client.a
        val modeCases = SignInModeCases.cases
        // The mode is resolved under the client lock and cached in the static signInMode; only
        // mode 1 runs the availability check.
        val invocationOrder = synchronized(client) {
            if (SignInClient.signInMode == 1) {
                val context2 = client.a
                val googleApiAvailability = e.d
                val isGooglePlayServicesAvailable =
                    googleApiAvailability.c(context2, 12451000)
                // Availability code 0 selects mode 4; a non-null result from a(), or 0 from the
                // fallback module lookup, selects 2; otherwise 3.
                if (isGooglePlayServicesAvailable == 0) {
                    SignInClient.signInMode = 4
                } else if (googleApiAvailability.a(
                        context2,
                        isGooglePlayServicesAvailable,
                        null
                    ) != null
                    ||  DynamiteModule.a(
                            context2,
                            "com.google.android.gms.auth.api.fallback"
                        ) == 0
                ) {
                    SignInClient.signInMode = 2
                } else {
                    SignInClient.signInMode = 3
                }
            }
            SignInClient.signInMode
        }
        // The resolved mode is mapped to the intent variant to build.
        when (modeCases[invocationOrder - 1]) {
            // Same intent as case 2, but with the APPAUTH_SIGN_IN action.
            1 -> {
                val configuration =
                    client.d as GoogleSignInOptions
                val arr = arrayOf<Any?>()
                SignInIntents.logger.log("getFallbackSignInIntent()", arr)
                intent = SignInIntents.createIntent(ctx, configuration)
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN")
            }
            2 -> {
                intent = SignInIntents.createIntent(
                    ctx,
                    client.d as GoogleSignInOptions
                )
            }
            else -> {
                // Any other case gets the NO_IMPL action.
                val configuration =
                    client.d as GoogleSignInOptions
                val arr = arrayOf<Any?>()
                SignInIntents.logger.log("getNoImplementationSignInIntent()", arr)
                intent = SignInIntents.createIntent(ctx, configuration)
                intent.setAction("com.google.android.gms.auth.NO_IMPL")
            }
        }
        return intent
    }

    /**
     * Null data, or data without either extra, fails with Status.B; a present account overrides
     * the extra status with Status.A.
     */
    override fun handleSignInResult(data: Intent?) {
        val result: SignInResult?
        if (data != null && (data.hasExtra("googleSignInStatus") || data.hasExtra("googleSignInAccount"))) {
            val account = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            val extraStatus = data.getParcelableExtra<Status>("googleSignInStatus")
            val status = if (account != null) Status.A else extraStatus
            result = SignInResult(account, status)
        } else {
            result = null
        }
        val signInTaskResult: Task<GoogleSignInAccount>
        if (result == null) {
            signInTaskResult =  Tasks.forException(j_2.r(Status.B))
        } else {
            val status = result.status
            // Fails unless the status passes n() and an account is present.
            if (!status.n() || result.account == null) {
                signInTaskResult = Tasks.forException(j_2.r(status))
            } else {
                signInTaskResult = Tasks.forResult(result.account)
            }
        }
        try {
            // getResult throws ApiException on failure and a null string throws too, so the
            // callback runs only on success and every failure is logged and recorded.
            signInTaskResult.getResult(ApiException::class.java)?.c?.let {
                callback.onTokenReceived(it)
            } ?: throw Exception()
        } catch (e: Exception) {
            AppLogger.d(e)
            ErrorReporter.getInstance().recordException(e)
        }
    }
}
