/*
 * Shows a fingerprint dialog whose title and body come from the shared TouchIdDialogState, falling
 * back to string resources when those are null or empty. onCreate sets up the AndroidKeyStore, an
 * AES/CBC/PKCS7 key under "my_key" that needs user authentication, and a cipher initialised for
 * encryption. It returns at the first failure, and only a full run sets mIsInitialized. onResume
 * then starts authentication with the cipher wrapped as the crypto object, and onPause cancels it.
 * On success the cipher encrypts a fixed string, the state's dismissTask is posted 300 ms later
 * and the dialog finishes.
 */
package com.alsabex.selfcare.ui.dialog.touchid

import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.kddi.kdla.jp.R

import fingerprint.FingerprintHelper

import logging.AppLogger

import signal.FingerprintCancellation

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

/**
 * Dialog that validates the user with the fingerprint sensor.
 *
 * When the authentication succeeds, the dialog calls [onSuccess].
 */

class UserTouchIdValidateDialog : BaseDialog(), FingerprintAuthCallback.TouchIdCallback {
    private lateinit var mFingerprintManager: FingerprintHelper
    private var keyguardManager: KeyguardManager? = null
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    private var cipher: Cipher? = null
    private var preferences: SharedPreferences? = null
    private var cryptoObject: FingerprintHelper.CryptoWrapper? = null
    private var authCallback: FingerprintAuthCallback? = null
    /**
     * instance is lateinit, so reading it here throws UninitializedPropertyAccessException unless
     * it was assigned before this dialog is constructed.
     */
    val dialogState = TouchIdDialogState.instance
    /**
     * Bound to the looper of the thread that constructs the dialog, so dismissTask runs on that
     * thread.
     */
    val handler = Handler()
    val actionTask = Runnable { finish() }

    /**
     * Set only at the very end of onCreate; while false, onResume and onPause do nothing, so a
     * dialog whose setup failed never starts or cancels authentication.
     */
    private var mIsInitialized = false

    private lateinit var mItemHolder: ItemHolder


    override fun getContentContainerId(): Int = R.layout.user_touch_validate_dialog_layout

    override fun isDismissibleOnTouchOutside(): Boolean = false

    override fun getDialogTitle(): String? {
            // A null title counts as empty, so both null and empty titles use the default
            // resource.
            return if (TextUtils.isEmpty(dialogState.title ?: "")) getString(R.string.validate_user_dialog_title) else dialogState.title
        }

    override fun getBodyText(): String {
            // subtitle2!! is reached only when subtitle2 is non-empty, and so non-null.
            return if (TextUtils.isEmpty(dialogState.subtitle2 ?: "")) getString(R.string.security_option_touchid_subtitle) else dialogState.subtitle2!!
        }

    override fun onResume() {
        super.onResume()

        if (!mIsInitialized) {
            return
        }


        // authCallback exists only if onCreate got past the enrolled-fingerprint check; hardware
        // and enrolment are checked again on every resume.
        if (authCallback != null) {
            authCallback?.let {
                val fingerprintManager = it.fingerprintManager
                if (fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()) {
                    // A new signal on each resume, since onPause cancels and clears the previous
                    // one; cancelled is reset so errors show again.
                    it.cancellationSignal = FingerprintCancellation()
                    it.cancelled = false
                    fingerprintManager.authenticate(cryptoObject, it.cancellationSignal, it)
                    it.icon.setImageResource(R.drawable.ic_fp_40px)
                }

            }

        }
    }

    override fun onPause() {
        super.onPause()
        if (!mIsInitialized) {
            return
        }

        authCallback?.let {
            // cancelled is set before cancel(), so any onAuthenticationError that arrives after
            // this point is ignored.
            if (it.cancellationSignal != null) {
                it.cancelled = true
                it.cancellationSignal?.let { cancellationsignal ->
                    cancellationsignal.cancel()
                    // Clearing the signal makes a second onPause without a resume do nothing.
                    it.cancellationSignal = null
                }
            }
        }
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var contentView = findViewById<View>(android.R.id.content)
        mItemHolder = ItemHolder(contentView)
        mItemHolder.let {
            it.usePasscodeView.setOnClickListener { finish() }
        }
        mFingerprintManager = FingerprintHelper(this)
        keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // Each early return below leaves mIsInitialized false.
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            return
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            return
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            return
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return
        } catch (e: NoSuchProviderException) {
            e.printStackTrace()
            return
        }

        // Cipher failures do not return here; a null cipher is caught by the check below.
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_CBC + "/" +
                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        if (keyguardManager == null || keyStore == null || keyGenerator == null || cipher == null) {
            AppLogger.tag("UserTouchIdValidateDialog").log("FAILED: Not able to init member variable")
            return
        }
        keyguardManager?.isKeyguardSecure

        // With no enrolled fingerprints, authCallback stays null and only a toast is shown.
        if (!mFingerprintManager.hasEnrolledFingerprints()) {
            // This happens when no fingerprints are registered.
            val notSupportedText = getString(R.string.user_touch_id_dialog_register_atleast_one_fingerprint)
            val durationShort = Toast.LENGTH_LONG
            val toast = Toast.makeText(this, notSupportedText, durationShort)
            toast.show()
            return
        }

        // Passes the dialog's icon and status views, with this dialog as the listener for success
        // and error.
        authCallback = FingerprintAuthCallback(mFingerprintManager, mItemHolder.icon, mItemHolder.actionStatusView, this)


        var initedKeyGenerator = false
        try {
            keyStore?.load(null)

            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            keyGenerator?.init(KeyGenParameterSpec.Builder("my_key",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build())
            // Generates a key under the fixed alias on every onCreate, replacing any earlier key
            // with that alias.
            keyGenerator?.generateKey()
            // Reached only when the load, init and generate calls above threw none of the caught
            // exceptions.
            initedKeyGenerator = true
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (!initedKeyGenerator) {
            return
        }

        cipher?.apply {
            cryptoObject = FingerprintHelper.CryptoWrapper(this)
        }

        var canUseCipher = false
        // preferences was assigned above, so this block runs; it is the only path that sets
        // canUseCipher to true.
        preferences?.let {
            try {
                keyStore?.load(null)
                val key = keyStore?.getKey("my_key", null) as SecretKey
                // The key was built with setUserAuthenticationRequired(true), so using this cipher
                // depends on the fingerprint check that goes through cryptoObject.
                cipher?.init(Cipher.ENCRYPT_MODE, key)
                canUseCipher = true
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            } catch (e: CertificateException) {
                e.printStackTrace()
            } catch (e: UnrecoverableKeyException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            }

            if (canUseCipher) {
                // A missing preference counts as true; a stored false stops setup even when the
                // cipher is ready.
                canUseCipher = it.getBoolean("use_fingerprint_to_authenticate_key", true)
            }
        }
        if (!canUseCipher) {
            return
        }
        // This is reached once the key exists, the callback is built and the cipher is ready.
        mIsInitialized = true
    }

    /**
     * FingerprintAuthCallback calls this 1300 ms after a match. An encryption failure is
     * logged, and the dialog closes without running the action.
     */
    override fun onSuccess() {
        // Fails if the view holder has not been set up yet.
        mItemHolder
        try {
            cipher?.apply {
                // doFinal throws if the cipher is not usable, which sends control to the catch
                // blocks below.
                val encryptedToken: ByteArray = doFinal("Very secret message".toByteArray())
            }
        } catch (e: BadPaddingException) {
            AppLogger.tag("UserTouchIdValidateDialog").error("Failed to encrypt the data with the generated key.%s", e.message)
            finish()
            return
        } catch (e: IllegalBlockSizeException) {
            AppLogger.tag("UserTouchIdValidateDialog").error("Failed to encrypt the data with the generated key.%s", e.message)
            finish()
            return
        }

        // The task runs 300 ms later on the handler's thread, after finish() has already been
        // called; with no task set the dialog just closes.
        dialogState.dismissTask?.let { handler.postDelayed(it, 300) }
        finish()
    }

    override fun onError() {
    }

    protected inner class ItemHolder internal constructor(root: View) {
        val icon: ImageView
        val usePasscodeView: TextView
        val actionStatusView: TextView

        init {
            // Views are looked up under android.R.id.content; the casts throw if a layout lacks
            // one of these ids.
            icon = root.findViewById(R.id.touch_input_view) as ImageView
            usePasscodeView = root.findViewById(R.id.use_passcode_view) as TextView
            actionStatusView = root.findViewById(R.id.dialog_action_status) as TextView
            val progress = root.findViewById<ProgressBar>(R.id.dialog_progress)
        }
    }

    class TouchIdDialogState : DialogContent() {
        var subtitle2: String? = null

        /** Runs once the fingerprint is verified; the identity check hands it over as [action]. */
        var dismissTask: Runnable? = null
        /**
         * Delegating to ::dismissTask makes action and dismissTask one value, so setting action to
         * a Runnable sets dismissTask to it.
         */
        var action: Runnable? by ::dismissTask

        companion object {
            /**
             * One shared state object; every dialog reads its title, subtitle2 and dismissTask
             * from here.
             */
            lateinit var instance: TouchIdDialogState
        }
    }

    companion object {

        const val NO_ERROR = 0
    }
}
