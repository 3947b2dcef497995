/*
 * Drives a network-issue report screen through a connectivity check, a data-quota check, an
 * optional speed test and a final bundle of results. Calling startDiagnosis sets the connectivity
 * state to Checking. An observer attached in init turns Checking into the connectivity step and
 * Connected into the quota check, so each step starts the next through that one LiveData. Screen
 * state lives in MutableLiveData fields, while one-off events such as messages, screen codes,
 * errors and the finished results go out through PublishSubjects. finishSpeedTest or
 * declineSpeedTest marks the run complete, and onCleared detaches the observer, completes the
 * subjects and disposes the pending fetch.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.viewmodel

import app.account.model.NetworkDiagnosis
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alsabex.quilt.repo.QuiltNetworkSource
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.kddi.kdla.jp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.networkdiagnostics.NetworkInfoProvider
import app.networkdiagnostics.NetworkTestController
import app.networkdiagnostics.ReportNetworkIssuesPresenter
import rxutil.addIfNotNull

/**
 * networkMonitor supplies both the online check used by the steps and the SIM, device, cell and
 * signal stats placed in the results.
 */
class ReportNetworkIssuesViewModel(
    internal val dashboardRepo: DashboardRepository,
    internal val connectivityRepo: QuiltNetworkSource,
    internal val networkMonitor: NetworkInfoProvider,
    speedTestRunner: ReportNetworkIssuesPresenter
) : ViewModel() {

    /**
     * The presenter argument is kept under the NetworkTestController type, which it must therefore
     * implement; runSpeedTest hands this view model to it.
     */
    internal val speedTestRunner: NetworkTestController = speedTestRunner

    /**
     * When set, buildAutoDiagnosis returns it as is instead of reading the plan, balance and
     * connectivity LiveData.
     */
    internal var autoDiagnosis: NetworkDiagnosisResults.AutoDiagnosis? = null
    /**
     * Holds the fallback network diagnosis fetch so onCleared can dispose it.
     */
    private val disposables = CompositeDisposable()

    sealed class PlanType {
        object NoPlan : PlanType()
        object BasePlan : PlanType()
        object UnlimitedAddon : PlanType()
        object UnlimitedBoost : PlanType()
        object Unknown : PlanType()
    }

    sealed class DataBalanceState {
        object Empty : DataBalanceState()
        /**
         * Finite and UnlimitedAddon carry the usage summary's description text, not a parsed
         * number.
         */
        class Finite(val balance: String) : DataBalanceState()
        object Unlimited : DataBalanceState()
        class UnlimitedAddon(val balance: String) : DataBalanceState()
        object Zero : DataBalanceState()
        object Throttled : DataBalanceState()
        object Unknown : DataBalanceState()
    }

    sealed class ConnectivityState {
        object Idle : ConnectivityState()
        object Checking : ConnectivityState()
        object Connected : ConnectivityState()
        object Disconnected : ConnectivityState()
    }

    sealed class SpeedTestPrompt {
        object Requested : SpeedTestPrompt()
        object Declined : SpeedTestPrompt()
        object Running : SpeedTestPrompt()
        object Finished : SpeedTestPrompt()
    }

    sealed class DiagnosisStatus {
        object Unknown : DiagnosisStatus()
        object Healthy : DiagnosisStatus()
        object Issue : DiagnosisStatus()
    }

    /**
     * finishSpeedTest turns Measuring and Cached into Completed; only Completed makes the
     * no-argument buildResults include speed figures.
     */
    sealed class SpeedTestState {
        object NotStarted : SpeedTestState()
        object Measuring : SpeedTestState()
        object Completed : SpeedTestState()
        object Cached : SpeedTestState()
    }

    val planType = MutableLiveData<PlanType>(PlanType.Unknown)
    val dataBalance = MutableLiveData<DataBalanceState>(DataBalanceState.Unknown)
    val connectivityState = MutableLiveData<ConnectivityState>(ConnectivityState.Idle)
    /**
     * Starting at Declined means that, before any test is requested, updateDiagnosisStatus reports
     * no speed issue even with no download speed.
     */
    val speedTestPrompt = MutableLiveData<SpeedTestPrompt>(SpeedTestPrompt.Declined)
    val diagnosisStatus = MutableLiveData<DiagnosisStatus>(DiagnosisStatus.Unknown)
    val latency = MutableLiveData<Long>()
    val downloadSpeed = MutableLiveData<Float>()
    val networkType = MutableLiveData<String>("")
    val speedTestLocation =
        MutableLiveData<NetworkDiagnosisResults.SpeedTestLocation>(NetworkDiagnosisResults.SpeedTestLocation())
    val locationName = MutableLiveData<String>("")
    val speedTestState = MutableLiveData<SpeedTestState>(SpeedTestState.NotStarted)
    val diagnosisResults = MutableLiveData<NetworkDiagnosisResults>()
    val retryTrigger: PublishSubject<Boolean> = PublishSubject.create()
    var problemDescription: String = ""
    val contactNumber = MutableLiveData("")
    val contactEmail = MutableLiveData("")
    var additionalInfo: String = ""
    internal var speedTestResults: NetworkDiagnosisResults.SpeedTestResults? = null

    val titleResId: PublishSubject<Int> = PublishSubject.create()
    val errorMessage: PublishSubject<String> = PublishSubject.create()
    val bodyResId: PublishSubject<Int> = PublishSubject.create()
    val loadingVisible: PublishSubject<Boolean> = PublishSubject.create()
    val navigateBack: PublishSubject<Boolean> = PublishSubject.create()
    val messageResId: PublishSubject<Int> = PublishSubject.create()
    val speedTestVisible: PublishSubject<Boolean> = PublishSubject.create()
    val connectivityError: PublishSubject<Boolean> = PublishSubject.create()
    val diagnosisReady: PublishSubject<NetworkDiagnosisResults> =
        PublishSubject.create<NetworkDiagnosisResults>()

    /**
     * Written by runInternetConnectivityStep and read by startCheckQuotas; while it is null the
     * quota check reports NoPlan and an Unknown balance.
     */
    private var usageSummary: NetworkDiagnosis.Data? = null

    /** True once the run has passed its last step: the speed test finished or was declined. */
    val hasCompleted = MutableLiveData<Boolean>(false)
    /** Whether the device was online when the speed test ended. */
    val speedTestConnected = MutableLiveData<Boolean>()
    /** Screen codes that the host opens as a new root (1001: the dashboard and its plan usage). */
    val resultCodeSubject: PublishSubject<Int> = PublishSubject.create()

    // Each connectivity state starts the step after it: Checking runs the connectivity step,
    // Connected checks the data quotas.
    private val stepRunner = Observer<ConnectivityState> { state ->
        when (state) {
            is ConnectivityState.Checking -> runInternetConnectivityStep()
            is ConnectivityState.Connected -> startCheckQuotas()
            else -> {}
        }
    }

    init {
        // observeForever is not tied to a lifecycle, so the observer fires on every value change
        // until onCleared removes it; a value set with setValue runs the next step at once, a
        // posted one runs later on the main thread.
        connectivityState.observeForever(stepRunner)
    }

    fun startDiagnosis() {
        // Uses setValue, so it must be called on the main thread; the observer then calls
        // runInternetConnectivityStep synchronously.
        connectivityState.value = ConnectivityState.Checking
    }

    /**
     * Reads the plan and the data left from the usage summary that the connectivity step fetched.
     * No summary leaves both unknown (NoPlan shows the loading state).
     */
    fun startCheckQuotas() {
        val usage = usageSummary
        planType.value = when {
            usage == null -> PlanType.NoPlan
            // Boost is tested before unlimited, so a type such as "Unlimited Boost" yields
            // UnlimitedBoost; both tests ignore case.
            usage.type.contains("boost", true) -> PlanType.UnlimitedBoost
            usage.type.contains("unlimited", true) -> PlanType.UnlimitedAddon
            else -> PlanType.BasePlan
        }
        dataBalance.value = when {
            usage == null -> DataBalanceState.Unknown
            planType.value is PlanType.UnlimitedBoost -> DataBalanceState.Unlimited
            planType.value is PlanType.UnlimitedAddon -> DataBalanceState.UnlimitedAddon(usage.description)
            // Zero or negative remaining kilobytes count as Zero; for example 0 gives Zero and 512
            // gives Finite with the description.
            usage.dataLeftKilobytes <= 0L -> DataBalanceState.Zero
            else -> DataBalanceState.Finite(usage.description)
        }
        updateDiagnosisStatus()
    }

    fun showDataDetails() {
        resultCodeSubject.onNext(1001)
    }

    /** The completion's main button: the manual diagnosis (2058) with this run's results. */
    fun launchDiagnosis(context: Context) {
        messageResId.onNext(R.string.network_diagnosis_to_manual_diagnosis)
        titleResId.onNext(2058)
    }

    fun rerunDiagnosis() {
        messageResId.onNext(R.string.network_diagnosis_rerun_diagnosis)
        loadingVisible.onNext(true)
    }

    /** The completion title's link: the same report path as the main button. */
    fun openCompletionDetails() {
        titleResId.onNext(2058)
    }

    private fun updateDiagnosisStatus() {
        // A Throttled balance is not counted here; only Zero is.
        val hasDataIssue = dataBalance.value is DataBalanceState.Zero
        val hasConnectivityIssue = connectivityState.value is ConnectivityState.Disconnected
        // A declined speed test does not count as a speed issue
        val hasSpeedIssue =
            !((downloadSpeed.value ?: 0f) > 1f || speedTestPrompt.value is SpeedTestPrompt.Declined)

        // Any one issue makes the status Issue. For example, speed 0.5 with the prompt Running is
        // a speed issue, and a missing speed counts as 0, so it is an issue unless the prompt is
        // Declined. postValue delivers later, so diagnosisStatus read right after this call still
        // holds the old value.
        diagnosisStatus.postValue(
            if (hasDataIssue || hasConnectivityIssue || hasSpeedIssue) {
                DiagnosisStatus.Issue
            } else {
                DiagnosisStatus.Healthy
            }
        )
    }

    fun buildAutoDiagnosis(): NetworkDiagnosisResults.AutoDiagnosis {
        // The value built here is not stored in autoDiagnosis, so each call without one reads the
        // current LiveData again.
        return autoDiagnosis ?: run {
            val plan = when (planType.value) {
                is PlanType.BasePlan -> "Base Plan"
                is PlanType.UnlimitedAddon -> "UNLIMITED data add-on"
                is PlanType.UnlimitedBoost -> "UNLIMITED data boost"
                else -> "-"
            }
            // Every balance other than Throttled gives "Yes".
            val sim = if (dataBalance.value is DataBalanceState.Throttled) "Throttled" else "Yes"
            // For example, Finite("2 GB") gives "2 GB", Zero and Throttled both give "Zero", and
            // Unknown, Empty and Unlimited give "-".
            val balance = when (val v = dataBalance.value) {
                is DataBalanceState.Finite -> v.balance
                is DataBalanceState.UnlimitedAddon -> v.balance
                is DataBalanceState.Zero, DataBalanceState.Throttled -> "Zero"
                else -> "-"
            }
            // Idle and Checking, such as after a fetch that failed while online, give "-".
            val network = when (connectivityState.value) {
                is ConnectivityState.Connected -> "Yes"
                is ConnectivityState.Disconnected -> "No"
                else -> "-"
            }
            
            NetworkDiagnosisResults.AutoDiagnosis(
                planSubscription = plan,
                on4GSpeeds = sim,
                remainingData = balance,
                internetConnection = network
            )
        }
    }

    fun buildSpeedTestResults(): NetworkDiagnosisResults.SpeedTestResults {
        // A stored result is used only when it reports itself complete; otherwise a new one is
        // read from the current LiveData, which may not yet hold values that were posted but not
        // delivered.
        return speedTestResults?.takeIf { it.isComplete }
            ?: NetworkDiagnosisResults.SpeedTestResults(
                latency = latency.value,
                downloadSpeed = downloadSpeed.value,
                networkType = networkType.value,
                speedTestLocation = speedTestLocation.value
            )
    }

    internal fun buildResults(): NetworkDiagnosisResults =
        buildResults(speedTestState.value == SpeedTestState.Completed)

    private fun buildResults(includeSpeedTest: Boolean): NetworkDiagnosisResults {
        // problemDescription fills location, contactNumber fills indoorsOutdoors, contactEmail
        // fills floor and additionalInfo fills otherDetails.
        return NetworkDiagnosisResults(
            autoDiagnosis = buildAutoDiagnosis(),
            selfDiagnosis = NetworkDiagnosisResults.SelfDiagnosis(
                location = problemDescription,
                indoorsOutdoors = contactNumber.value,
                floor = contactEmail.value,
                otherDetails = additionalInfo
            ),
            networkStats = networkMonitor.getSimInfo(),
            speedTestResults = if (includeSpeedTest) {
                buildSpeedTestResults()
            } else null,
            deviceStats = networkMonitor.getDeviceInfo(),
            cellStats = networkMonitor.getCellInfo(),
            signalStats = networkMonitor.getSignalInfo()
        )
    }

    /**
     * Setting Declined before the status update keeps a missing speed from counting as an issue;
     * setValue here requires the main thread.
     */
    fun declineSpeedTest() {
        messageResId.onNext(R.string.network_diagnosis_decline_speed_test)
        speedTestPrompt.value = SpeedTestPrompt.Declined
        updateDiagnosisStatus()
        hasCompleted.value = true
    }

    fun finishSpeedTest() {
        // This is posted, so the status computed just below still sees the earlier prompt, such as
        // Requested.
        speedTestPrompt.postValue(SpeedTestPrompt.Running)
        updateDiagnosisStatus()
        // Measuring and Cached become Completed only once the posts below are delivered.
        val includeSpeedTest = speedTestState.value != SpeedTestState.NotStarted

        // Measuring copies the current LiveData into speedTestResults; Cached does the reverse,
        // posting the stored results back into the LiveData. Any other state leaves both
        // unchanged.
        when (speedTestState.value) {
            SpeedTestState.Measuring -> {
                speedTestState.postValue(SpeedTestState.Completed)
                speedTestResults = NetworkDiagnosisResults.SpeedTestResults(
                    latency = latency.value,
                    downloadSpeed = downloadSpeed.value,
                    networkType = networkType.value,
                    speedTestLocation = speedTestLocation.value
                )
            }
            SpeedTestState.Cached -> {
                speedTestState.postValue(SpeedTestState.Completed)
                speedTestResults?.let {
                    // Values are converted to Long and Float to match the LiveData types; absent
                    // fields leave the current values in place.
                    it.latency?.let { value -> latency.postValue(value.toLong()) }
                    it.downloadSpeed?.let { value -> downloadSpeed.postValue(value.toFloat()) }
                    it.networkType?.let { value -> networkType.postValue(value) }
                    it.speedTestLocation?.let { location -> speedTestLocation.postValue(location) }
                    it.speedTestLocation?.address?.let { addr -> locationName.postValue(addr) }
                }
            }
            else -> {}
        }

        speedTestConnected.postValue(networkMonitor.isConnected())
        hasCompleted.postValue(true)
        // The flag was taken before the state post, so Measuring and Cached runs include speed
        // results; for Measuring, the copy made above is used if it reports itself complete.
        diagnosisReady.onNext(buildResults(includeSpeedTest))
    }

    fun runSpeedTest() {
        messageResId.onNext(R.string.network_diagnosis_run_speed_test)
        speedTestPrompt.value = SpeedTestPrompt.Requested
        // The runner receives this view model itself.
        speedTestRunner.startLatencyTest(this)
    }

    fun runInternetConnectivityStep() {
        // Reads the dashboard LiveData's current value once; if nothing is loaded yet, the
        // separate fetch below is used.
        val card = dashboardRepo.fetchDashboard().value?.data?.card

        when {
            card != null -> {
                // Dashboard data is already loaded
                val label = card.detail?.dataUsage?.representation?.label ?: ""
                val summaryText = card.summary?.data?.get(0)?.textItem?.text ?: ""
                // A missing chart value becomes 0.
                val limit = card.detail?.dataUsage?.representation?.chartInfo?.item?.value?.toLong() ?: 0L
                usageSummary = NetworkDiagnosis.Data(label, summaryText, limit)

                val state = if (!networkMonitor.isConnected()) {
                    ConnectivityState.Disconnected
                } else {
                    ConnectivityState.Connected
                }
                // Posted, so the step observer reacts later on the main thread; Connected then
                // runs the quota check, while Disconnected ends the chain.
                connectivityState.postValue(state)
            }
            else -> {
                // No dashboard data: fetch the data usage separately
                val disposable = connectivityRepo.fetchNetworkDiagnosis()
                    .subscribeOn(Schedulers.io())
                    .map {
                        val data = it.networkDiagnosis
                        // A response without networkDiagnosis becomes an error so that it reaches
                        // the error handler.
                        if (data != null) data
                        else throw Exception("no data")
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            usageSummary = it
                            // setValue on the main thread runs startCheckQuotas at once through
                            // the observer.
                            connectivityState.value = ConnectivityState.Connected
                        },
                        {
                            // Offline gives Disconnected. Online means the fetch failed for
                            // another reason, so connectivityError is emitted and the state stays
                            // Checking.
                            if (!networkMonitor.isConnected()) {
                                connectivityState.value = ConnectivityState.Disconnected
                            } else {
                                connectivityError.onNext(true)
                            }
                        }
                    )
                disposables.addIfNotNull(disposable)
            }
        }
    }

    fun setSpeedTestLocation(location: NetworkDiagnosisResults.SpeedTestLocation?) {
        speedTestLocation.postValue(location)
        // A null location is still posted, but locationName keeps its previous text.
        location?.address?.let { address -> locationName.postValue(address) }
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the forever observer would keep running steps on a cleared view model.
        connectivityState.removeObserver(stepRunner)
        // Completing each subject ends its subscribers' streams.
        resultCodeSubject.onComplete()

        titleResId.onComplete()
        errorMessage.onComplete()
        bodyResId.onComplete()
        loadingVisible.onComplete()
        retryTrigger.onComplete()
        navigateBack.onComplete()
        messageResId.onComplete()
        speedTestVisible.onComplete()
        connectivityError.onComplete()
        diagnosisReady.onComplete()
        // Disposing stops a pending fetch from setting state after clearing.
        disposables.dispose()
    }
}
