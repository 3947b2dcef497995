/*
 * Runs sign-in and sign-up. The entered phone number or email goes to the login service, which
 * replies with an ordered list of steps; a code is requested and typed for each step, then all the
 * collected tokens go out as one login or registration request. The flow state lives in
 * currentIndex, loginActions and authTokens, and authTokens holds one token request per step at
 * the same index. submitLogin must run first to fill that state. RegisterRequested then fetches a
 * code for the current step, and OtpSubmitted stores the typed code and moves on until
 * advanceLoginAction hands off to doLoginOrRegister. Login, registration and session refresh all
 * finish in getUserInfo2, which rewrites the session, stores the profile and updates the device
 * record; guest sign-in uses its own shorter chain.
 */
package com.alsabex.selfcare.v2.login

import app.session2.UserInfo
import app.analytics5.AnalyticsTracker
import android.util.Base64
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.auth0.android.jwt.JWT
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.instrumentation.conviva.ConvivaUtils
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.modules.login.api.model.login.LoginRequest
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import logging.AppLogger
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import app.user.UserPreferences
import app.request.ActionRequest
import app.request.Captcha
import session.Credentials2
import session.UserSession
import app.viewmodel.BaseActionViewModel

/**
 * Events come in through execute and results go out through postData and postError; every RxJava
 * subscription is collected in disposables.
 */
class LoginFlowViewModel(
    val sessionPrefs: UserSession,
    private val loginService: UserApi,
    val deviceInfo: Credentials2,
    val userRepository: UserInfo,
    val analyticsTracker : UserPreferences,
    val trackingService: AnalyticsTracker,
    private val loginFlags: LoginFlags,
    private val userPrefs: SecurePreferences,
    private val gson: Gson,
    private val appPrefs: CredentialsPreferences,
    private val featureFlags: FeatureFlags
) : BaseActionViewModel<LoginFlowViewModel.Event, LoginFlowViewModel.Effect>() {

    var pendingInput: String? = null
    /**
     * Holds the user's entered identifier: EmailChanged sends it as is, PhoneSubmitted passes it
     * through normalizePhoneNumber, and it is sent with the tracking event after a logged-in
     * response.
     */
    var email: String? = null
    /**
     * Set by setTokenInfo; when present it is attached to the login request, never to the
     * registration request.
     */
    var tokenInfo: Token.TokenInfo? = null
    /**
     * -1 means no step has been shown yet; otherwise it is the index of the step on screen, kept
     * inside loginActions by advanceLoginAction.
     */
    private var currentIndex = -1
    var isdCode = ""
    /**
     * Steps from the last submitLogin reply; replaced there and emptied by resetState.
     */
    private var loginActions: List<LoginActions.Action> = emptyList()
    /**
     * Parallel to loginActions: slot i collects the code token and the typed OTP for step i, and
     * the login branch of doLoginOrRegister throws if the two sizes differ.
     */
    private val authTokens: MutableList<Token.TokenRequest> = ArrayList()

    /**
     * Attached to the OTP, registration and start tracking calls.
     */
    var requestId: String = ""

    override fun execute(event: Event) {
        when (event) {
            is Event.Started -> {
                // Only the visible state is reset; the flow fields keep their values until
                // resetState clears them.
                mutableState.value = State.Idle
            }

            is Event.PhoneSubmitted -> {
                val captchaToken = event.captchaToken
                val phone = try {
                    // A parse failure posts an error and ends the event here with no request sent;
                    // on success the value is digits only.
                    normalizePhoneNumber(email, defaultCountryCode())
                } catch (e: NumberParseException) {
                    postError(e)
                    return
                }
                val actionRequest = ActionRequest(isdCode, phone, deviceInfo.getRefreshToken())
                submitLogin(captchaToken, actionRequest)
            }

            is Event.EmailChanged -> {
                val captchaToken = event.captchaToken
                // A null email throws out of execute itself, so no error is posted and no request
                // is made.
                val actionRequest = ActionRequest(email = email ?: throw Exception("email must not be null"))
                submitLogin(captchaToken, actionRequest)
            }

            is Event.RegisterRequested -> {
                // Nothing happens until submitLogin has loaded steps and advanceLoginAction has
                // shown one.
                if (currentIndex == -1 || loginActions.isEmpty())
                    return

                val action = loginActions[currentIndex]

                // LoginRequestBuilder builds the body from the current step, the identifier and
                // the country code; the loginV4 flag picks the endpoint, and the other endpoint
                // also takes the request path.
                Observable.fromCallable(LoginRequestBuilder(action, this, email, defaultCountryCode()))
                    .flatMap { request ->
                        if (loginFlags.loginV4Enabled())
                            loginService.requestOtp(request)
                        else
                            loginService.sendOtp(request.path, request)
                    }
                    .timeInterval()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        val token = result.value() as Token.TokenRequest
                        // The returned token goes into the slot of the step current when the reply
                        // arrives, where doLoginOrRegister later reads it.
                        this.authTokens[currentIndex].token = token.token
                        postData(Effect.ShowOtpSent)
                        // timeInterval gives the time from subscription to this reply, which is
                        // reported as the OTP call duration.
                        trackingService.trackOtpApiTime(result.time(), this.requestId)
                    }, { t ->
                        AppLogger.logError(t)
                        postError(t)
                    })
                    .addTo(disposables)
            }

            is Event.OtpSubmitted -> {
                val otp = event.otp

                advanceLoginAction(otp)
            }

            is Event.GuestLoginRequested -> {
                // The cast gives Observable.defer the Callable type it needs; the task runs only
                // when the chain is subscribed.
                @Suppress("UNCHECKED_CAST")
                Observable.defer(LoginBackgroundTask(0, this) as java.util.concurrent.Callable<io.reactivex.ObservableSource<DeviceMeta>>)
                    .flatMap { deviceMeta -> loginService.createUser(deviceMeta) }
                    .flatMap { token ->
                        val uuid = token.jwt.toString()
                        // The old session is cleared before the new values are written;
                        // phoneNumber receives the whole JWT string.
                        sessionPrefs.clearSession()
                        sessionPrefs.phoneNumber = uuid
                        appPrefs.migrateSessionKey(featureFlags.enableSessionKeySecureMigration())
                        sessionPrefs.isLoggedIn = token.isLoggedIn
                        // A token with no subject throws here and the failure reaches postError.
                        val userId = token.jwt.subject!!
                        if (loginFlags.loginV4Enabled())
                            loginService.getUserProfile()
                        else
                            UserApi.ApiHelper.getUserProfileById(loginService, userId)
                    }
                    .map { userProfile ->
                        sessionPrefs.clearCache()
                        // A profile without a userType throws and the guest sign-in is posted as
                        // an error; only the email is stored besides it, and it defaults to an
                        // empty string.
                        sessionPrefs.setUserType(userProfile.userType!!)
                        userPrefs.putEncryptedString("user_email", userProfile.email ?: "", false)
                        Unit
                    }
                    .compose(IoMainObservableTransformer(0L))
                    .subscribe({
                        postData(Effect.ShowLoggedIn)
                    }, { t ->
                        postError(t)
                    })
                    .addTo(disposables)
            }

            is Event.BackPressed -> {
                // Only the loading effect is posted; the flow state is kept.
                postData(Effect.ShowLoading)
            }

            is Event.RefreshUserRequested -> {
                // The stored session key is parsed as a JWT inside fromCallable, so a malformed
                // key becomes an error, which posts it and invalidates the session like any other
                // failure.
                Observable.fromCallable { Token(JWT(sessionPrefs.sessionKey)) }
                    .let { getUserInfo2(it) }
                    .subscribe(LoginFlowConsumer(0, this),
                        { t ->
                            postError(t)
                            sessionPrefs.invalidate()
                        })
                    .addTo(disposables)
            }

            is Event.RetryRequested -> {
                // A retry rebuilds the final request from the current steps and tokens; no new
                // codes are requested.
                doLoginOrRegister()
            }

            is Event.RetryLoginRequested -> {
                doLoginOrRegister()
            }
            is Event.LoginRequested -> {
                postData(Effect.ShowLoginForm)
            }
            is Event.ResumeWithUrl -> {
                postData(Effect.OpenUrl(event.url))
            }
        }
    }

    /**
     * submitLogin calls this with null to show the first step, and OtpSubmitted calls it with the
     * typed code. With two steps: null moves the index from -1 to 0 and shows step 0; code A goes
     * to slot 0 and step 1 is shown; code B goes to slot 1, the index reaches 2, falls back to 1
     * and the final request is sent.
     */
    fun advanceLoginAction(otp : String?) {
        // A code is stored only once a step is on screen and slots exist; after resetState there
        // are none.
        if (otp != null && currentIndex != -1) {
            if (authTokens.isNotEmpty()) {
                authTokens[currentIndex].otp = otp
            }
        }
        // With no steps, the index moves to 0 and back to -1, and doLoginOrRegister sends a login
        // with no tokens.
        currentIndex++
        if (currentIndex < loginActions.size) {
            val action = loginActions[currentIndex]
            postData(Effect.ShowLoginAction(action))
        } else {
            // Stepping back keeps currentIndex on the last step, so RegisterRequested and later
            // codes still index a valid slot.
            currentIndex--
            doLoginOrRegister()
            trackingService.trackLoginOrRegisterStarted(requestId)
        }
    }

    /**
     * Forgets the login in progress (its steps, tokens and input), so the next event starts a new
     * flow.
     */
    fun resetState() {
        pendingInput = null
        tokenInfo = null
        currentIndex = -1
        loginActions = emptyList()
        authTokens.clear()
    }

    /**
     * A null sessionKey clears tokenInfo whatever the other values are.
     */
    fun setTokenInfo(accessToken: String?, refreshToken: String?,
                     type: String?, sessionKey: String?, expiry: String?) {
        tokenInfo = if (sessionKey != null) Token.TokenInfo(accessToken, refreshToken, type, sessionKey, expiry) else null
    }

    fun submitLogin(captchaToken: String?, actionRequest: ActionRequest) {
        // With captcha on, the token (empty when null) is wrapped as JSON, encoded to UTF-8 and
        // then to Base64 with no line breaks, and sent with the request.
        val tokenObserver = when (loginFlags.captchaEnabled()) {
            true -> {
                val captcha = Captcha(captchaToken ?: "")
                val json = gson.toJson(captcha)
                val base64Token = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                loginService.loginActionWithCaptcha(base64Token, actionRequest)
            }
            else -> loginService.loginAction(actionRequest)
        }

        // Only the step list of the reply is used; timeInterval times the call for
        // trackRegApiTime.
        tokenObserver
            .map { token -> token.actions }
            .timeInterval()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val actions = result.value() as List<LoginActions.Action>
                // The previous flow is reset before the new steps are checked.
                currentIndex = -1
                loginActions = actions
                authTokens.clear()

                if (loginActions.isEmpty())
                    // An exception thrown inside the RxJava onNext lambda is routed to the error
                    // callback, so an empty list is posted as an error, with the state already
                    // cleared.
                    throw Exception("Empty Login Actions")

                // Each step gets one fresh token request seeded with the device refresh token, so
                // both lists end up the same size.
                for (i in loginActions.indices)
                    authTokens.add(Token.TokenRequest(deviceInfo.getRefreshToken()))

                advanceLoginAction(null)
                trackingService.trackRegApiTime(result.time(), this@LoginFlowViewModel.requestId)
            }, { t ->
                postError(t)
            }).addTo(disposables)
    }

    fun doLoginOrRegister() {
        // A single REGISTER_OTP step turns the whole flow into registration, whatever other steps
        // are present.
        val registerAction = loginActions.firstOrNull { action ->
            action.type.equals(ActionType.REGISTER_OTP)
        }

        val observer: Observable<Token>

        if (registerAction != null) {
            AppLogger.log("Register")

            // The phone number comes from PhoneNumberCallable, which runs on subscription.
            observer = Observable.fromCallable(PhoneNumberCallable(this))
                .flatMap { phoneNumber ->
                val loginUsername = "$isdCode::$phoneNumber"
                val isd = isdCode.toString()
                val meta = DeviceMeta(deviceId = deviceInfo.getRefreshToken())
                // Registration uses only the first slot, both as the request's token and as its
                // login OTP token.
                val tokenRequest = authTokens.first()

                val loginRequest = LoginRequest(isd, phoneNumber, true, tokenRequest, meta = meta)
                loginRequest.isRegistering = true
                loginRequest.isdCode = isd
                loginRequest.phoneNumber = phoneNumber

                loginRequest.addLoginOtpToken(authTokens.first())

                    loginService.register(loginUsername, loginRequest)
                }
        } else {
            val refreshToken = deviceInfo.getRefreshToken()
            val currentToken = tokenInfo

            // This check runs before any request is built; the exception leaves doLoginOrRegister
            // directly and does not reach postError.
            if (authTokens.size != loginActions.size)
                throw IllegalArgumentException("authTokens.size != loginActions.size")

            val loginRequest = LoginRequest(meta = DeviceMeta(deviceId = refreshToken))

            // Slot i is attached according to the type of step i: [LOGIN_OTP, LOGIN_EMAIL_OTP]
            // adds slot 0 as the login code and slot 1 as the email code, and any other type
            // throws.
            for ((i, action) in loginActions.iterator().withIndex()) {
                when (action.type) {
                    ActionType.LOGIN_OTP -> loginRequest.addLoginOtpToken(authTokens[i])
                    ActionType.LOGIN_EMAIL_OTP -> loginRequest.addEmailOtpToken(authTokens[i])
                    else -> throw IllegalArgumentException("Not a login request")
                }
            }

            if (currentToken != null)
                loginRequest.setTokenInfo(currentToken)

            AppLogger.log("Login")

            observer = when (loginFlags.loginV4Enabled()) {
                true -> loginService.authenticate(loginRequest)
                false -> loginService.login(loginRequest)
            }
        }

        val disposable =
            getUserInfo2(observer).subscribe(LoginEventConsumer(0,
                this
            ),
            { t ->
                val ex = ServiceExceptions.fromThrowable(-1, t)
                // A service error with code 200104 opens the register form instead of an error;
                // when ServiceExceptions gives null, the raw throwable is posted.
                if (ex != null && ex.code == 200104)
                    postData(Effect.ShowRegisterForm)
                else
                    postError(ex ?: t)
                // The session is invalidated after every failure, including the register-form
                // case.
                sessionPrefs.invalidate()
            })

        disposables.add(disposable)
    }

    /**
     * Writes the session from the token, loads the profile and stores it, then updates the device
     * record. Downstream receives the device update's reply on the main thread.
     */
    fun getUserInfo2(observer: Observable<Token>): Observable<Any> {
        return observer
            .flatMap { response ->

                val uuid = response.jwt.toString()
                // A token without a subject throws and fails the chain.
                val userId = response.jwt.subject!!

                // add attribute for adjust tracking
                if (response.isLoggedIn) {
                    // The tracking event goes out only for logged-in tokens, with an empty email
                    // when none is set.
                    val email = email ?: ""
                    val event = AdjustEvent("<ADJUST_EVENT_TOKEN>")
                    event.addCallbackParameter("userID", userId)
                    event.addCallbackParameter("povo_email_ID", email)
                    Adjust.trackEvent(event)
                }

                // Cleared before the new values are written; phoneNumber receives the whole JWT
                // string.
                sessionPrefs.clearSession()
                sessionPrefs.phoneNumber = uuid
                appPrefs.migrateSessionKey(featureFlags.enableSessionKeySecureMigration())
                //mark if user is logged in or not ("guest user")
                sessionPrefs.isLoggedIn = response.isLoggedIn

                // Read back from sessionPrefs after the new session values are stored.
                ConvivaUtils.setUserId(sessionPrefs.userId)
                trackingService.setUserIdAttribute()
                if (loginFlags.loginV4Enabled())
                    loginService.getUserProfile()
                else
                    UserApi.ApiHelper.getUserProfileById(loginService, userId)

            }.map { userProfile ->
                userPrefs.putEncryptedString("first_name", userProfile.firstName ?: "", false)
                userPrefs.setLastName(userProfile.lastName ?: "")
                userPrefs.putEncryptedString("user_email", userProfile.email ?: "", false)
                // A null userType fails the chain, and the callers' error handlers then invalidate
                // the session.
                sessionPrefs.setUserType(userProfile.userType!!)
                sessionPrefs.email = "jp".uppercase()
                //store telco name
                userProfile.telcoInfo?.let { telcoInfo ->
                    telcoInfo.name?.let { name -> sessionPrefs.setName(name) }
                }
                //store biometricEnabled
                sessionPrefs.setBiometricEnabled(userProfile.isTelcoUser)

                // Guest sessions skip the ISD code and the value stored in accessToken.
                if (sessionPrefs.isLoggedIn) {
                    sessionPrefs.isdCode = userProfile.getIsdCode()
                    sessionPrefs.accessToken = userProfile.getPhoneNo()
                }

                sessionPrefs.clearCache()
                // Set billing info
                userProfile.telcoInfo?.apply {
                    billingInfo?.let { billingInfo ->
                        userRepository.setSessionKey(billingInfo.sessionKey)
                    }
                }

                // Writing true == means a null confirmation flag counts as not confirmed.
                if (true == userProfile.isEmailConfirmed) {
                    userProfile.email?.let { email ->
                        userRepository.setPhone(email)
                    }
                }
                return@map userProfile
            }
            .flatMap { x ->
                val userId = sessionPrefs.userId
                // The device record pairs the stored userId with both device tokens and the FCM
                // type; the loginV4 flag again picks the endpoint.
                val meta = DeviceMeta(userId,
                    deviceInfo.getRefreshToken(), deviceInfo.getAccessToken(), "FCM")
                if (loginFlags.loginV4Enabled())
                    loginService.updateDevices(meta)
                else
                    loginService.updateDevice(deviceInfo.getRefreshToken(), meta)

            }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Inputs, each handled by one branch of execute.
     */
    sealed class Event {
        class OtpSubmitted(val otp: String) : Event()
        object RetryRequested : Event()
        class EmailChanged(val captchaToken: String?) : Event()
        object GuestLoginRequested : Event()
        object Started : Event()
        class ResumeWithUrl(val url: String) : Event()
        object LoginRequested : Event()
        object RegisterRequested : Event()
        class PhoneSubmitted(val captchaToken: String?) : Event()
        object RefreshUserRequested : Event()
        object RetryLoginRequested : Event()
        object BackPressed : Event()
    }

    /**
     * Outputs posted through postData.
     */
    sealed class Effect {
        class ShowLoginAction(val action: LoginActions.Action) : Effect()
        object ShowError : Effect()
        object ShowLoggedIn : Effect()
        object ShowOtpSent : Effect()
        class OpenUrl(val url: String) : Effect()
        object Dismiss : Effect()
        object ShowLoginForm : Effect()
        object ShowLoading : Effect()
        object ShowRegisterForm : Effect()
    }

    companion object {
        @JvmStatic
        fun defaultCountryCode(): String {
            // Always JP; used as the region for parsing numbers here.
            return "jp".uppercase()
        }

        // formats the number in national format and strips every non-digit
        @JvmStatic
        @Throws(NumberParseException::class)
        fun normalizePhoneNumber(number: String?, countryCode: String): String {
            val util = PhoneNumberUtil.getInstance()
            // A number with a + prefix keeps its own country, and any other number is read in
            // countryCode's region; unparseable input throws NumberParseException.
            val result = util.parse(number, countryCode)

            // For example, +81 90-1234-5678 with JP becomes 090-1234-5678 and then 09012345678.
            return util.format(result, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                .replace(Regex("\\D"), "")
        }
    }
}
