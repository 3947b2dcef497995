/*
 * Lets the user edit the billing address held in a UserProfileModel and send it through
 * ProfileRepository. The profile comes from the fragment arguments or, if absent, from a session
 * load whose result reaches profileDataListener while the fragment is started; bindAddressFields
 * then fills the five inputs. The menu action runs validateAndSubmit, which checks the required
 * fields, compares the form with the stored address and then locks the form, opens an identity
 * check or calls updateUserBillingAddress. Successful loads and updates are reported to the target
 * fragment as RESULT_OK. The two CompositeDisposables tie the load subscription to onStop and the
 * update subscription to onDestroy.
 */
package com.alsabex.selfcare.ui.fragment

import actions.RetryAction
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.callback.AccountCallbacks
import com.alsabex.api.model.account.AddressModel
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.repository.FragmentLambdaConsumer
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.data.map.FragmentAction
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.profile.AddressFormFields
import com.alsabex.selfcare.ui.profile.ProfileEditorActionListener
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import analytics.EventTracker
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.dialog2.ClickListener
import logging.AppLogger
import okhttp3.ResponseBody
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import state.ErrorState
import retrofit2.HttpException
import app.tasks.UiTask
import os.AddressTextNormalizer
import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ProfileAddressEditFragment : BaseFragment(), AddressFormFields.AddressFormListener {

    private val discardDialogListener = androidx.activity.b_2(5, this)

    companion object {
        /** The request code the address screen's back task reads (UiTask 2). */
        const val sentinelCode = 0

        fun touch() {
            // no-op
        }
    }

    /**
     * Holds the billing-update observers and is not touched in onStop, so an update in flight
     * keeps its observer until onDestroy disposes it.
     */
    private val errorDisposables = CompositeDisposable()
    /**
     * Holds the profile-load subscription; onStop clears it, which cancels a pending load and
     * leaves the container usable for later adds.
     */
    private val billingDisposables = CompositeDisposable()
    /**
     * Source of the stored address; null until the arguments or a successful load provide it, and
     * while null bindAddressFields binds nothing and validateAndSubmit sends nothing.
     */
    private var userProfileModel: UserProfileModel? = null
    /**
     * Created in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var mViewHolder: AddressFormFields
    /**
     * Set in onMenuCreated; while null, the enable and disable calls on it are skipped.
     */
    var menuItem: MenuItem? = null
    private val retryListener3 = RetryAction(5, this)
    private val profileRepository: ProfileRepository by KoinJavaComponent.inject(ProfileRepository::class.java)

    /**
     * Only the profile-loaded callback is overridden; it is delivered through mainHandler because
     * of the registration in onStart.
     */
    private val profileDataListener = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onProfileLoaded(result: ErrorState, profileDataModel: ProfileDataModel) {
            val hostActivity = activity
            // Skips all view work when the fragment is detached (activity null) or its activity is
            // finishing.
            if (hostActivity == null || hostActivity.isFinishing) {
                return
            }
            if (result.success) {
                mViewHolder.inputLayout.visibility = View.VISIBLE
                mViewHolder.progressLayout.visibility = View.GONE
                mViewHolder.errorLayout.visibility = View.GONE
                userProfileModel = profileDataModel.userProfileModel
                bindAddressFields()
                // Reports RESULT_OK with no data, using the caller's request code or the 2000
                // fallback set in onCreateView.
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_OK,
                    null
                )
            } else {
                mViewHolder.inputLayout.visibility = View.GONE
                mViewHolder.progressLayout.visibility = View.GONE
                val errorLayout = mViewHolder.errorLayout
                errorLayout.visibility = View.VISIBLE
                // On failure only the error panel is visible, and tapping it goes to
                // retryListener3.
                errorLayout.setOnClickListener(
                    ClickListener(11, retryListener3)
                )
            }
        }
    }

    override fun getMenuResId(): Int =
        R.menu.action_registration_menu

    override fun onMenuCreated(menu: Menu) {
        menuItem = menu?.findItem(R.id.logo_text)
        menuItem?.isEnabled = true
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_edit_address)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a target, the fragment tagged IntlProfileFragment in the parent manager becomes
        // the target with request code 2000; if no such tag exists the target stays null and the
        // targetFragment?. calls do nothing.
        if (targetFragment == null) {
            AppLogger.log("Quilt mode! Attempting to change target on-the-fly")
            setTargetFragment(parentFragmentManager.findFragmentByTag("IntlProfileFragment"), 2000)
        }
        val inflated = inflater.inflate(R.layout.fragment_profile_address_edit, container, false)
        mViewHolder = AddressFormFields(inflated, this)
        adjustSoftInput()
        // Keeps the keyboard hidden on entry and resizes the window when it opens.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        if (arguments != null) {
            // Read before the null check below so that a passed-in profile skips the load.
            userProfileModel = requireArguments().getSerializable("profile_model_key") as UserProfileModel?
        }
        if (userProfileModel == null) {
            loadProfileAddress()
        }
        // Runs even after a load starts; with no profile yet it returns at once, and
        // onProfileLoaded binds again when data arrives, so the watchers and listener are attached
        // only then.
        bindAddressFields()
        return mViewHolder.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!errorDisposables.isDisposed) {
            errorDisposables.dispose()
        }
        // Disposed only when it still holds subscriptions; onStop clears it before this runs.
        if (billingDisposables.size() > 0 && !billingDisposables.isDisposed) {
            billingDisposables.dispose()
        }
    }

    /**
     * Fills the form from userProfileModel and attaches the required-field watchers and the unit
     * field's editor-action listener; with a profile but no address only the listeners are
     * attached.
     */
    private fun bindAddressFields() {
        val profile = userProfileModel ?: return
        val address = profile.address

        val postalLayout = mViewHolder.postcodeInput
        postalLayout.addTextChangedListener(mViewHolder.RequiredFieldWatcher(postalLayout))

        val streetLayout = mViewHolder.streetInput
        streetLayout.addTextChangedListener(mViewHolder.RequiredFieldWatcher(streetLayout))

        val actionListener = ProfileEditorActionListener(0, mViewHolder)
        val unitLayout = mViewHolder.unitInput
        unitLayout.setOnEditorActionListener(actionListener)

        if (address != null) {
            // TextUtils.isEmpty treats null and "" alike, so a null field such as floorNumber is
            // written as an empty string.
            val postal = if (!TextUtils.isEmpty(address.postalCode)) address.postalCode else ""
            val block = if (!TextUtils.isEmpty(address.blockTowerNumber)) address.blockTowerNumber else ""
            val street = if (!TextUtils.isEmpty(address.streetBuildingName)) address.streetBuildingName else ""
            val floor = if (!TextUtils.isEmpty(address.floorNumber)) address.floorNumber else ""
            val unit = if (!TextUtils.isEmpty(address.unitNumber)) address.unitNumber else ""

            postalLayout.setText(postal)
            mViewHolder.blockInput.setText(block)
            streetLayout.setText(street)
            mViewHolder.floorInput.setText(floor)
            unitLayout.setText(unit)
        }
    }

    /**
     * Shows only the progress panel and asks the session manager for profile data; returns at once
     * when a profile is already held.
     */
    fun loadProfileAddress() {
        if (userProfileModel != null) return
        mViewHolder.inputLayout.visibility = View.GONE
        mViewHolder.progressLayout.visibility = View.VISIBLE
        mViewHolder.errorLayout.visibility = View.GONE

        // The disposable is kept only for cancellation; in this class the load fills
        // userProfileModel only through profileDataListener.onProfileLoaded.
        val disposable = getDependency().sessionManager.getProfileScreenData()
        billingDisposables.add(disposable)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Validation and any send run first; scheduleSubmitReset then disables the item and posts
        // its delayed runnable.
        if (item.itemId == R.id.logo_text) {
            validateAndSubmit()
            scheduleSubmitReset()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks postcode, then street, each trimmed; the first empty one gets focus and later fields
     * are skipped. Example: a postcode of two spaces trims to empty, so the street check is
     * skipped and the invalid-address dialog is shown.
     */
    private fun validateAndSubmit() {
        val postcodeInput = mViewHolder.postcodeInput
        val postcodeValid = if (postcodeInput.text.toString().trim().isEmpty()) {
            postcodeInput.requestFocus()
            false
        } else {
            mViewHolder.postalLayout.setErrorEnabled(false)
            true
        }

        val streetValid = if (!postcodeValid) {
            false
        } else {
            val streetInput = mViewHolder.streetInput
            if (streetInput.text.toString().trim().isEmpty()) {
                streetInput.requestFocus()
                false
            } else {
                mViewHolder.streetLayout.setErrorEnabled(false)
                true
            }
        }

        if (!streetValid) {
            DialogHelper.showErrorMessage(
                requireContext(),
                getString(R.string.invalid_address)
            )?.show()
            return
        }

        // Without a stored address nothing is sent, even when both required fields are filled.
        if (userProfileModel?.address != null) {
            val oldAddress = userProfileModel!!.address
            val currentAddress = mViewHolder.buildAddress()

            // Block, floor and unit are normalized before comparison; street, postcode and
            // district are compared as typed.
            val normalizedBlock = AddressTextNormalizer.normalize(currentAddress.blockTowerNumber)
            val normalizedFloor = AddressTextNormalizer.normalize(currentAddress.floorNumber)
            val normalizedUnit = AddressTextNormalizer.normalize(currentAddress.unitNumber)

            // True only when every compared field matches the stored address; in that case the
            // form is locked and nothing is sent.
            val hasChanges = (
                AddressTextNormalizer.isSame(normalizedBlock, oldAddress.blockTowerNumber) &&
                    AddressTextNormalizer.isSame(currentAddress.streetBuildingName, oldAddress.streetBuildingName) &&
                    AddressTextNormalizer.isSame(currentAddress.postalCode, oldAddress.postalCode) &&
                    AddressTextNormalizer.isSame(currentAddress.districtName, oldAddress.districtName) &&
                    AddressTextNormalizer.isSame(normalizedUnit, oldAddress.unitNumber) &&
                    AddressTextNormalizer.isSame(normalizedFloor, oldAddress.floorNumber)
                )

            if (hasChanges) {
                disableFormInputs()
            } else {
                mViewHolder.rootView.requestFocus()
                // When the address-update preference is checked, identity validation runs through
                // discardDialogListener; otherwise the address is rebuilt from the form and sent
                // with false as the second argument.
                if (SecurityDetailsPreferences(AmApplication.instance()).addressUpdate.isChecked) {
                    ValidationDialogs.validateUserIdentity(discardDialogListener)
                } else {
                    updateUserBillingAddress(mViewHolder.buildAddress(), false)
                }
            }
        }
    }

    /**
     * Sends the address on the io scheduler, shows the progress panel on subscribe and runs
     * FragmentAction(1, this) once the call succeeds, fails or is disposed.
     */
    internal fun updateUserBillingAddress(address: AddressModel, callback: Boolean) {
        val subscribeOn = profileRepository.setBillingAddress(address, callback)
            .subscribeOn(Schedulers.io())
        // Shows the progress view while the update request is running
        val onSubscribe = { _: Any? ->
            mViewHolder.inputLayout.visibility = View.GONE
            mViewHolder.progressLayout.visibility = View.VISIBLE
            mViewHolder.errorLayout.visibility = View.GONE
        }
        val doOnSubscribe = SingleDoOnSubscribe(subscribeOn, FragmentLambdaConsumer(10, onSubscribe))
        val single: Single<Boolean> = SingleDoFinally(
            doOnSubscribe,
            FragmentAction(1, this)
        )
        val observer = object : DisposableSingleObserver<Boolean>() {
            override fun onSuccess(result: Boolean) {
                // Only a true result locks the form, records analytics and reports RESULT_OK;
                // false shows the same generic dialog as a failed call.
                if (result) {
                    disableFormInputs()
                    AppLogger.tagged("AnalyticsManagerCommon").log("trackBillingAddressUpdated")
                    EventTracker.trackEvent("billingAddressUpdated", "Profile", "Billing Address Updated", "", 0)
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                } else {
                    DialogHelper.showErrorForCode(1, requireContext()).show()
                }
            }

            override fun onError(e: Throwable) {
                // Non-HTTP errors get the generic dialog; HTTP errors try to show the server's
                // error title and message.
                if (!(e is HttpException)) {
                    DialogHelper.showErrorForCode(1, requireContext()).show()
                } else {
                    val response = e.response()
                    val errorBody: ResponseBody? = if (response != null) response.errorBody() else null
                    try {
                        // A missing body, bad JSON or a missing key throws and falls back to the
                        // generic dialog. Example: {"error":{"title":"T","message":"M"}} shows a
                        // dialog titled T with text M.
                        val body = checkNotNull(errorBody).string()
                        val errorObj = JSONObject(body).getJSONObject("error")
                        DialogHelper.buildDialog(
                            requireContext(),
                            errorObj.getString("title"),
                            errorObj.getString("message")
                        ).show()
                    } catch (exception: Exception) {
                        DialogHelper.showErrorForCode(1, requireContext()).show()
                    }
                }
            }
        }
        single.subscribe(observer)
        // Added after subscribing so that onDestroy can dispose it and cancel the request.
        errorDisposables.add(observer)
    }

    /**
     * Locks the menu item and all five inputs, then posts UiTask(2, this) on mainHandler after 300
     * ms; this method never re-enables them.
     */
    private fun disableFormInputs() {
        menuItem?.isEnabled = false
        mViewHolder.postcodeInput.isEnabled = false
        mViewHolder.blockInput.isEnabled = false
        mViewHolder.streetInput.isEnabled = false
        mViewHolder.floorInput.isEnabled = false
        mViewHolder.unitInput.isEnabled = false
        mainHandler.postDelayed(
            UiTask(2, this),
            300L
        )
    }

    /**
     * Acts only when the menu item exists: disables it at once and posts
     * DelayedActionRunnable(this, 1) on the root view 600 ms later.
     */
    private fun scheduleSubmitReset() {
        menuItem?.let {
            it.isEnabled = false
            mViewHolder.rootView.postDelayed(
                DelayedActionRunnable(this, 1),
                600L
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener receives profile results only between onStart and onStop.
        getDependency().accountController.register(profileDataListener, mainHandler)
    }

    override fun onStop() {
        super.onStop()
        getDependency().accountController.unregister(profileDataListener)
        // Cancels a pending profile load; none of the lifecycle methods here starts it again.
        billingDisposables.clear()
    }

    override fun getScreenTag(): String {
        return "ProfileAddressEditFragment"
    }

    override fun getInitialMessage(): String {
        // The IS_FROM_SETTINGS argument only changes the label; missing arguments count as false.
        return if (arguments != null && requireArguments().getBoolean("IS_FROM_SETTINGS")) {
            "Settings - Update Billing Address"
        } else {
            "Update Billing Address"
        }
    }

    override fun onRetry() {
        // Retry re-runs submission, not the profile load.
        validateAndSubmit()
        scheduleSubmitReset()
    }
}
