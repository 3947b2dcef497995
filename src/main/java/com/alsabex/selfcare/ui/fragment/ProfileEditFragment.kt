/*
 * Lets the user edit the email address, nickname and avatar of an account profile and send the
 * changes to the profile repository. The profile comes from the fragment arguments. When it is
 * absent, profileListener receives it from an account callback after the session stream is
 * subscribed, and populateProfileFields then fills the views. Pressing the save item validates the
 * input and works out which of the three fields changed. It then skips the request, asks for
 * identity validation first, or calls saveProfile. Save results arrive through the Rx observer or
 * the account listener; they dismiss the progress dialog, re-enable the inputs and report success
 * to the target fragment or show an error.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import analytics.EventTracker
import app.callback.AccountCallbacks
import app.callback.CardActionCallbacks
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.quilt.utils.UiActionRunnable
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.core.repository.FragmentLambdaConsumer
import com.alsabex.selfcare.core.repository.RunnableAction
import com.alsabex.selfcare.dashboard.telco.view.dialog.ViewClickListener
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.sweetner.circlesinfinite.view.InputClickListener
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.FileUtils
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import profile.update.UpdateProfileRequestDto
import profile.update.UpdateProfileResponseDto
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import org.koin.java.KoinJavaComponent
import app.user.CredentialsPreferences
import app.user.UserPreferences
import rxutil.withDelay
import app.event.TrackingRegistry
import app.notification.NotificationTask
import state.ErrorState
import os.AddressTextNormalizer
import app.analytics.profile.ProfileTracker

/**
 * Extends ImageCaptureFragment, whose onImageReceived and onCaptureCancelled overrides below
 * receive the result of an avatar pick.
 */
class ProfileEditFragment : ImageCaptureFragment() {

    /**
     * Kept apart from profileDisposables so that onStop, which clears only profile work, does not
     * cancel a save in progress; onDestroy disposes both.
     */
    private val saveDisposables = CompositeDisposable()
    /**
     * Holds the session stream subscription and the nickname fetch; cleared in onStop and disposed
     * in onDestroy only when it holds at least one entry.
     */
    private val profileDisposables = CompositeDisposable()
    /**
     * Koin's inject returns a Lazy, so the repository is resolved on first use of .value, as in
     * saveProfile and populateProfileFields.
     */
    private val profileRepository = KoinJavaComponent.inject<ProfileRepository>(ProfileRepository::class.java)
    /**
     * Lazy tracker whose trackProfileSaved gets the trimmed email and nickname once both pass
     * validation.
     */
    val profileUpdater = KoinJavaComponent.inject<ProfileTracker>(ProfileTracker::class.java)
    /**
     * Handed to the error layout's click listener when loading the profile fails.
     */
    private val retryAction = UiActionRunnable(8, this)

    /**
     * Created in saveProfile's doOnSubscribe and dismissed and set back to null by the result
     * handlers, so a non-null value means a save dialog was shown and not yet closed.
     */
    var progressDialog: ProgressDialog? = null
    private var saveMenuItem: MenuItem? = null
    private lateinit var viewHolder: ViewHolder
    /**
     * Null until supplied by the arguments or by onProfileLoaded; while it is null, selecting the
     * save item only disables the item.
     */
    var userProfile: UserProfileModel? = null
    /**
     * Set from the capture result; when non-null, saveProfile sends a compressed copy of that
     * file.
     */
    private var avatarUri: Uri? = null
    /**
     * Read by onProfileLoaded and connectionListener, which do nothing while it is true; both
     * capture callbacks reset it to false.
     */
    var isPaused: Boolean = false
    /**
     * Set by any image result, even a null one, and not cleared anywhere in this class; once true
     * it also stops connectionListener from repopulating the fields over the new avatar.
     */
    private var avatarChanged: Boolean = false
    /**
     * emailChanged and nicknameChanged are computed in onOptionsItemSelected by comparing the
     * trimmed inputs with userProfile, then passed with the update request.
     */
    private var emailChanged: Boolean = false
    private var nicknameChanged: Boolean = false
    /**
     * True from startLoadingProfile until the first onProfileLoaded that passes the isPaused
     * check; later profile callbacks are then ignored.
     */
    private var isLoadingProfile = false
    /**
     * True when no profile was passed in at creation; finishProfileUpdate then subscribes to the
     * session stream again after a successful save.
     */
    private var isNewProfile = false
    override fun getMenuResId(): Int = R.menu.action_registration_menu
    override fun getInitialMessage(): String {
        // Missing arguments count as not coming from settings; the flag only chooses which of the
        // two labels is returned.
        val isFromSettings = arguments != null && requireArguments().getBoolean("IS_FROM_SETTINGS")
        return if (isFromSettings) "Settings - Update Personal Details" else "Update Personal Details"
    }
    override fun getToolbarTitle(): String = getString(R.string.screen_edit_profile)
    override fun onMenuCreated(menu: Menu) {
        // Same id that onOptionsItemSelected treats as the save action.
        saveMenuItem = menu?.findItem(R.id.logo_text)
    }
    override fun onBeforeBack() {
        ViewUtils.hideKeyboard(viewHolder.emailInput)
    }

    override fun onCaptureCancelled() {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        isPaused = false
        disableSaveMenuItem()
    }
    override fun onImageReceived(uri: Uri?) {
        // Capture results that arrive after the activity is gone or finishing are dropped without
        // touching any state.
        if (activity == null || activity!!.isFinishing) {
            return
        }

        if (uri != null) {
            // A null uri leaves capturePending as it was, yet the lines below still record an
            // avatar change and load null into the avatar view.
            capturePending = false
        }
        isPaused = false
        avatarUri = uri
        avatarChanged = true
        ImageLoader.with(viewHolder.userAvatar)
            .load(uri)
            .placeholder(R.drawable.ic_profile_avatar_default1)
            .circleCrop()
            .into(viewHolder.userAvatar)
        disableSaveMenuItem()
    }

    /**
     * Disables the save item at once and posts a NotificationTask holding the same item to the
     * root view, to run 600 ms later; nothing happens if the item was never found.
     */
    private fun disableSaveMenuItem() {
        if (saveMenuItem != null) {
            saveMenuItem!!.isEnabled = false
            viewHolder.rootView.postDelayed(NotificationTask(4, saveMenuItem!!), 600L)
        }
    }

    fun updateNickname() {
        // A null nickname, or no profile at all, hides the whole nickname row, which also switches
        // off the empty-nickname check in onOptionsItemSelected because that check applies only
        // while the row is visible.
        if (userProfile?.nickName == null) {
            viewHolder.nicknameContainer.visibility = View.GONE
        } else {
            viewHolder.nicknameContainer.visibility = View.VISIBLE
            val nickname = userProfile!!.nickName
            viewHolder.nicknameInput.setText(nickname)
        }
    }

    /**
     * Hides the keyboard and disables both inputs, then posts work on mainHandler to run 300 ms
     * later; used when nothing changed and after a successful save.
     */
    private fun disableInputsTemporarily() {
        ViewUtils.hideKeyboard(viewHolder.emailInput)
        viewHolder.emailInput.isEnabled = false
        viewHolder.nicknameInput.isEnabled = false
        mainHandler.postDelayed(androidx.activity.l_2(7, this), 300L)
    }

    /**
     * Returns at once when a profile is already known. Otherwise it registers profileListener on
     * mainHandler before subscribing to the session stream, hides the save item and switches the
     * screen to its progress layout.
     */
    fun startLoadingProfile() {
        if (userProfile != null) {
            return
        }
        val callbacks = dependency.callbacks
        callbacks.accountCallbacks.register(profileListener, mainHandler)
        if (saveMenuItem != null) {
            saveMenuItem!!.isVisible = false
        }
        viewHolder.inputLayout.visibility = View.GONE
        viewHolder.progressLayout.visibility = View.VISIBLE
        viewHolder.errorLayout.visibility = View.GONE
        isLoadingProfile = true
        // The subscription is only kept for disposal; its emissions are not handled here, and the
        // profile arrives through profileListener.onProfileLoaded.
        profileDisposables.add(dependency.session.stream.subscribe())
    }

    /**
     * Called after each handled profile or options callback and again from onDestroy.
     */
    private fun unregisterProfileListener() {
        val callbacks = dependency.callbacks
        callbacks.accountCallbacks.unregister(profileListener)
    }

    /**
     * Does nothing without a profile, so the call at the end of onCreateView has no effect while
     * loading is pending; onProfileLoaded calls it again once the model arrives.
     */
    private fun populateProfileFields() {
        if (userProfile == null) {
            return
        }
        val email = userProfile!!.email
        if (email != null) {
            val emailAddress = email.value
            viewHolder.emailInput.setText(emailAddress)
        }
        val displayName = userProfile!!.fullName
        val userName = AddressTextNormalizer.normalize(displayName)
        viewHolder.userName.text = userName
        // With no arguments at all, the nickname row is hidden; with arguments, the flag defaults
        // to true.
        val showNickname = arguments != null && requireArguments().getBoolean(
            "show_nickname",
            true
        )
        if (showNickname) {
            // A nickname passed in the arguments overrides the model's nickname and no request is
            // made. Otherwise it is fetched from the API and delivered to NicknameObserver, which
            // is kept in profileDisposables so that onStop can cancel it.
            if (requireArguments().containsKey("profile_nickname")) {
                if (userProfile != null) {
                    userProfile!!.setNickName(requireArguments().getString("profile_nickname"))
                }
                updateNickname()
            } else {
                val profileData = profileRepository.value
                val obs = withDelay(
                    0L,
                    profileData.api.profileData
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ).subscribeOn(Schedulers.io())
                val observer = NicknameObserver(this)
                obs.subscribe(observer)
                profileDisposables.add(observer)
            }
        } else {
            viewHolder.nicknameContainer.visibility = View.GONE
        }
        // The phone number comes from stored credentials, not from the profile model.
        val accountCache = CredentialsPreferences(appContext)
        val account = accountCache.phoneNumber
        viewHolder.phoneNumber.text = account
        // An image URL in the arguments takes precedence over the cached avatar.
        if (arguments != null && requireArguments().containsKey("profile_image_url")) {
            MiscUtils.updateAvatar(
                viewHolder.userAvatar,
                requireArguments().getString("profile_image_url")
            )
        } else {
            MiscUtils.loadCachedAvatar(viewHolder.userAvatar)
        }
    }

    /**
     * Disables both inputs for the length of the save. Both onSuccess and onError turn them back
     * on.
     */
    internal fun saveProfile() {

        viewHolder.emailInput.isEnabled = false
        viewHolder.nicknameInput.isEnabled = false

        // Both values are trimmed the same way as in onOptionsItemSelected, so the text sent
        // matches the text that was compared when setting the change flags.
        val nicknameValue = viewHolder.nicknameInput.text.toString().trim()
        val emailValue = viewHolder.emailInput.text.toString().trim()
        // The avatar is copied and compressed to "my_profile_image.jpg" only when avatarUri is
        // set, and otherwise null is sent. The copy runs while the request object is built, on the
        // thread calling saveProfile, before subscribeOn has any effect.
        val updateRequest = profileRepository.value.updateProfile(
            UpdateProfileRequestDto(
                avatarUri?.let {
                    FileUtils.copyAndCompressFile(requireContext(), "my_profile_image.jpg", it, 0)
                },
                emailValue,
                nicknameValue,
                emailChanged, nicknameChanged, avatarChanged
            )
        ).subscribeOn(Schedulers.io())
            .doOnSubscribe(FragmentLambdaConsumer(10) { _: Any? ->
                progressDialog = DialogHelper.createProgressDialog(0, requireActivity(), R.string.progress_updating)
                progressDialog?.show()
            })
            .doFinally(RunnableAction(1, this))
        val observer = object : DisposableSingleObserver<UpdateProfileResponseDto>() {

            override fun onSuccess(response: UpdateProfileResponseDto) {
                viewHolder.emailInput.isEnabled = true
                viewHolder.nicknameInput.isEnabled = true
                // Inputs are re-enabled first, even when the activity is finishing; everything
                // else, including the result for the target fragment, is skipped in that case.
                if (activity != null && !activity!!.isFinishing) {
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                        progressDialog = null
                    }

                    // A response whose status is false is handled like a failed call, and nothing
                    // is stored.
                    if (!response.status) {
                        showErrorDialog(0, null)
                        return
                    }
                    finishProfileUpdate()
                    if (response.hasUpdatedProfileImage) {
                        val fileId = response.fileId
                        // A fileId equal to "1", ignoring case, clears both the local avatar path
                        // and the external id; any other value becomes the new external id. The
                        // profile cache is refreshed in both cases.
                        if (fileId.equals("1", ignoreCase = true)) {
                            UserPreferences(requireContext()).setAvatarLocalPath(null)
                            UserPreferences(requireContext()).setAvatarExternalId(null)
                        } else {
                            UserPreferences(requireContext()).setAvatarExternalId(fileId)
                        }
                        AmApplication.AppAccessor.getAppComponent().profileComponent.profileCache.refresh()
                    }
                    trackProfileUpdate()
                    // Reports RESULT_OK with no data, using the request code set by the caller or
                    // the 2000 set in onCreateView.
                    val targetFragment = this@ProfileEditFragment.targetFragment
                    targetFragment?.onActivityResult(this@ProfileEditFragment.targetRequestCode, Activity.RESULT_OK, null)
                }
            }

            // Same cleanup as on success, but the dialog is dismissed without checking the
            // activity, and the generic error with code 0 is shown.
            override fun onError(e: Throwable) {
                viewHolder.emailInput.isEnabled = true
                viewHolder.nicknameInput.isEnabled = true
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
                showErrorDialog(0, null)
            }
        }
        updateRequest.subscribe(observer)
        // Once added here, the request is cancelled when onDestroy disposes saveDisposables.
        saveDisposables.add(observer)
    }

    /**
     * Shared by the Rx success path and onOptionsUpdated. It leaves the save item disabled and,
     * for a profile loaded at runtime, subscribes to the session stream again.
     */
    private fun finishProfileUpdate() {
        if (saveMenuItem != null) {
            saveMenuItem!!.isEnabled = false
        }
        if (isNewProfile) {
            profileDisposables.add(dependency.session.stream.subscribe())
        }
        disableInputsTemporarily()
    }

    /**
     * Logs under the "AnalyticsManagerCommon" tag and sends one "updateProfileDetails" event;
     * called after each successful save.
     */
    private fun trackProfileUpdate() {
        AppLogger.tag("AnalyticsManagerCommon").log("trackUpdateProfileDetails")
        EventTracker.track("updateProfileDetails", "Profile", "Profile Details Updated", "", 0)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no target fragment, the fragment tagged "IntlProfileFragment" in the parent manager
        // becomes the target with request code 2000; if no such fragment exists, the target stays
        // null and the success report in saveProfile is skipped.
        if ((getTargetFragment() == null)) {
            AppLogger.warn("Quilt mode! Attempting to change target on-the-fly")
            setTargetFragment(getParentFragmentManager().findFragmentByTag("IntlProfileFragment"), 2_000)
        }
        val view: View = inflater.inflate(R.layout.fragment_profile_edit, container, false)
        this.viewHolder = ViewHolder(view)
        this.adjustSoftInput()
        this.requireActivity().getWindow().setSoftInputMode(18)
        if (this.getArguments() != null) {
            this.userProfile =
                requireArguments().getSerializable("profile_model_key") as UserProfileModel?
        }
        this.viewHolder.avatarLayout.setOnClickListener(ViewClickListener(9, this))
        // Hides the save item when it was already found and there is no profile; onProfileLoaded
        // shows it again on success.
        if (this.saveMenuItem != null) {
            if (this.userProfile == null) {
                this.saveMenuItem!!.setVisible(false)
            }
        }
        // isNewProfile is read only later in finishProfileUpdate, so setting it after
        // startLoadingProfile makes no difference.
        if (this.userProfile == null) {
            this.startLoadingProfile()
            this.isNewProfile = true
        }
        this.populateProfileFields()
        return this.viewHolder.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering again covers the case where no profile or options callback ever arrived.
        this.unregisterProfileListener()
        if (!this.saveDisposables.isDisposed) {
            this.saveDisposables.dispose()
        }
        // An empty container is left undisposed; a disposed CompositeDisposable would dispose
        // anything added to it later.
        if ((this.profileDisposables.size() > 0) && !this.profileDisposables.isDisposed) {
            this.profileDisposables.dispose()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.logo_text) {
            if (this.userProfile != null) {
                val email = this.viewHolder.emailInput.getText().toString().trim()
                // An invalid email stops here with a dialog, and the change flags keep the values
                // from any earlier attempt.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    DialogHelper.buildDialog(
                        this.requireActivity(),
                        this.getString(R.string.email_dialog_error_title),
                        this.getString(R.string.email_dialog_error_message)
                    ).show()
                } else {
                    val nickname = this.viewHolder.nicknameInput.getText().toString().trim()
                    // An empty nickname counts as an error only while the nickname row is shown.
                    if (this.viewHolder.nicknameContainer.getVisibility() == View.VISIBLE && TextUtils.isEmpty(nickname)) {
                        DialogHelper.buildDialog(
                            this.requireActivity(),
                            this.getString(R.string.nickname_dialog_error_title),
                            this.getString(R.string.nickname_dialog_error_message)
                        ).show()
                    } else {
                        this.profileUpdater.value.trackProfileSaved(email, nickname)
                        val emailModel = this.userProfile!!.email
                        if (emailModel != null) {
                            this.emailChanged = email != emailModel.value
                        }

                        val nickName = this.userProfile!!.nickName
                        // A profile without a nickname never reports a nickname change, even if
                        // text was typed.
                        this.nicknameChanged = nickName != null && nickname != nickName
                        if (!this.emailChanged && !this.avatarChanged && !this.nicknameChanged) {
                            this.disableInputsTemporarily()
                        } else {
                            ViewUtils.hideKeyboard(this.viewHolder.emailInput)
                            this.viewHolder.rootView.requestFocus()
                            // When the email changed and the stored email-update security option
                            // is checked, identity validation runs with discardDialogListener
                            // instead of saving now.
                            if (emailChanged && SecurityDetailsPreferences(
                                    AmApplication.AppAccessor.getContext()
                                ).emailUpdate.isChecked
                            ) {
                                ValidationDialogs.validateUserIdentity(discardDialogListener)
                            } else {
                                saveProfile()
                            }
                        }
                    }
                }
            }
            disableSaveMenuItem()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Added in onStart and removed in onStop, so connectionListener reacts only while the
        // fragment is started.
        TrackingRegistry.settingsManager.addListener(this.connectionListener, this.mainHandler)
    }

    override fun onStop() {
        super.onStop()
        TrackingRegistry.settingsManager.removeListener(this.connectionListener)
        // clear rather than dispose cancels the session and nickname subscriptions but leaves the
        // container usable for the next start.
        this.profileDisposables.clear()
    }

    override fun getScreenTag(): String = "ProfileEditFragment"

    companion object {
        fun reset() {
            // no-op
        }

        const val defaultValue = 0
    }

    /**
     * Looks up every view once from the inflated layout; init requires the avatar border's
     * background to be a GradientDrawable, otherwise the cast throws.
     */
    inner class ViewHolder(val rootView: View) {
        val errorLayout: View = rootView.findViewById<View>(R.id.error_layout)
        val inputLayout: View = rootView.findViewById<View>(R.id.input_layout)
        val progressLayout: View = rootView.findViewById<View>(R.id.progress_layout)
        val emailInput: EditText = rootView.findViewById<EditText>(R.id.email_input_text)
        val nicknameContainer: View = rootView.findViewById<View>(R.id.fragment_profile_edit_nickname_container)
        val nicknameInput: EditText = rootView.findViewById<EditText>(R.id.nick_name_input)
        val userName: TextView = rootView.findViewById<TextView>(R.id.user_name)
        val userAvatar: ImageView = rootView.findViewById<ImageView>(R.id.user_avatar)
        val phoneNumber: TextView = rootView.findViewById<TextView>(R.id.phone_number)
        val avatarLayout: View = rootView.findViewById<View>(R.id.user_avatar_layout)

        init {
            val avatarBorder = rootView.findViewById<View>(R.id.avatar_border)
            val background: GradientDrawable = avatarBorder.background as GradientDrawable
            background.setStroke(
                MiscUtils.getAvatarBorderWidth(),
                resources.getColor(R.color.avatar_border)
            )
            avatarBorder.background = background
            nicknameInput.setOnClickListener(UserActionClickListener())
            // Each input gets a click listener plus a focus listener that receives both this
            // fragment and this holder.
            nicknameInput.onFocusChangeListener = NicknameFocusListener(
                this@ProfileEditFragment, this
            )
            emailInput.setOnClickListener(InputClickListener(1))
            emailInput.onFocusChangeListener = ProfileFocusListener(
                this@ProfileEditFragment, this
            )
        }

    }

    /**
     * onCancel refills the fields from userProfile unless the fragment is paused, the avatar was
     * changed or the activity is gone, so a newly picked avatar is not replaced by the argument
     * URL or the cached image.
     */
    private val connectionListener = object : CardActionCallbacks.CardActionCallbacksAdapter() {
        override fun onCancel() {
            if (!isPaused && !avatarChanged && activity != null && !activity!!.isFinishing()) {
                populateProfileFields()
            }
        }
    }

    private val profileListener: AccountCallbacks.AccountCallbacksAdapter =
        object : AccountCallbacks.AccountCallbacksAdapter() {
            // Acts only while loading and not paused. isLoadingProfile is cleared before the
            // activity check, so if the activity is gone the callback is dropped, later ones are
            // ignored, and the listener stays registered until onDestroy.
            override fun onProfileLoaded(result: ErrorState, profileDataModel: ProfileDataModel) {
                if (!this@ProfileEditFragment.isPaused && this@ProfileEditFragment.isLoadingProfile) {
                    this@ProfileEditFragment.isLoadingProfile = false
                    val currentActivity: Activity? = this@ProfileEditFragment.getActivity()
                    if (currentActivity != null) {
                        if (!currentActivity.isFinishing()) {
                            // On success, the save item is shown and enabled and the input area
                            // replaces the progress view. On failure, the error area is shown, the
                            // save item is hidden, and tapping the error area runs retryAction.
                            if (result.success) {
                                val holder: ProfileEditFragment.ViewHolder = this@ProfileEditFragment.viewHolder
                                if (this@ProfileEditFragment.saveMenuItem != null) {
                                    this@ProfileEditFragment.saveMenuItem!!.setVisible(true)
                                }

                                if (this@ProfileEditFragment.saveMenuItem != null) {
                                    this@ProfileEditFragment.saveMenuItem!!.setEnabled(true)
                                }

                                holder.inputLayout.setVisibility(View.VISIBLE)
                                holder.progressLayout.setVisibility(View.GONE)
                                holder.errorLayout.setVisibility(View.GONE)
                                this@ProfileEditFragment.userProfile = profileDataModel.userProfileModel
                                this@ProfileEditFragment.populateProfileFields()
                            } else {
                                val holder = this@ProfileEditFragment.viewHolder
                                holder.inputLayout.setVisibility(View.GONE)
                                holder.progressLayout.setVisibility(View.GONE)
                                val errorLayout = holder.errorLayout
                                errorLayout.setVisibility(View.VISIBLE)
                                if (this@ProfileEditFragment.saveMenuItem != null) {
                                    this@ProfileEditFragment.saveMenuItem!!.setVisible(false)
                                }

                                errorLayout.setOnClickListener(ActionClickListener(11, this@ProfileEditFragment.retryAction))
                            }
                            this@ProfileEditFragment.unregisterProfileListener()
                            return
                        }
                    }
                }
            }

            // Handles a save result reported through the account callbacks. Inputs are re-enabled
            // in every case; the rest runs only while the activity is alive, and a failure shows
            // its own code and exception instead of the code 0 used by saveProfile.
            override fun onOptionsUpdated(
                result: ErrorState,
                message: String?,
                firstFlag: Boolean,
                secondFlag: Boolean
            ) {
                val holder = this@ProfileEditFragment.viewHolder
                holder.emailInput.setEnabled(true)
                holder.nicknameInput.setEnabled(true)
                val currentActivity: Activity? = this@ProfileEditFragment.getActivity()
                if (currentActivity != null) {
                    if (!currentActivity.isFinishing()) {
                        if (this@ProfileEditFragment.progressDialog != null) {
                            this@ProfileEditFragment.progressDialog!!.dismiss()
                            this@ProfileEditFragment.progressDialog = null
                        }

                        if (result.success) {
                            this@ProfileEditFragment.finishProfileUpdate()
                            this@ProfileEditFragment.trackProfileUpdate()
                        } else {
                            this@ProfileEditFragment.showErrorDialog(
                                result.code,
                                result.exception
                            )
                        }

                        this@ProfileEditFragment.unregisterProfileListener()
                    }
                }
            }

        }
    /**
     * Passed to validateUserIdentity when a changed email must be confirmed before saving.
     */
    private val discardDialogListener = androidx.core.widget.e(7, this)
}
