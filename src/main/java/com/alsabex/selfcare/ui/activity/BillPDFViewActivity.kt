/*
 * Shows a bill PDF whose location comes as a string extra in the launching intent, and handles
 * password-protected files. The PDF is rendered with PDFView. onCreate sets up the toolbar, reads
 * the URI, restores any saved password and calls loadDocument. loadDocument registers this
 * activity's loadComplete and onError as the load and error callbacks. A PdfPasswordException
 * reaching onError builds a password dialog on the first failure and retitles it as incorrect on
 * later ones; any other error shows a dialog that finishes the activity. Password state survives
 * recreation through onSaveInstanceState, and onStart/onStop report to the New Relic application
 * state monitor.
 */
package com.alsabex.selfcare.ui.activity

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.selfcare.util.DialogHelper
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.shockwave.pdfium.PdfPasswordException
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import com.github.barteksc.pdfviewer.listener.OnErrorListener as PdfErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener as PdfLoadCompleteListener
import com.github.barteksc.pdfviewer.source.UriSource

@Instrumented
class BillPDFViewActivity : AppCompatActivity(), TraceFieldInterface, PdfLoadCompleteListener, PdfErrorListener {

    companion object {
        /**
         * Starting page handed to the configurator in loadDocument.
         */
        const val defaultPage = 0
    }


    lateinit var toolbar: Toolbar

    /**
     * Set from the "bill_file" extra in onCreate and again by loadDocument; it stays null when the
     * extra is missing, and then loadDocument does nothing.
     */
    var billUri: Uri? = null

    lateinit var pdfView: PDFView

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    val passwordKey: String = "password"

    val passwordProtectedKey: String = "is_password_protected"


    /**
     * True until the first password error; onError uses it to build the dialog once and to treat
     * every later password error as a wrong password.
     */
    var showPasswordDialog = true

    /**
     * Set by onError on a password error; onSaveInstanceState writes state only while it is true.
     */
    var passwordProtected = false

    /**
     * Password last handed to the viewer; onError resets it to an empty string on any load error.
     */
    var pdfPassword: String? = null

    var passwordDialog: AlertDialog? = null

    var passwordInput: EditText? = null

    /**
     * Raised when a password error follows an earlier one; the first edit of the field afterwards
     * clears it and restores the normal dialog title.
     */
    var passwordIncorrect = false

    // Required by TraceFieldInterface; the trace is not kept.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("BillPDFViewActivity")
        // enterMethod is tried once: a NoSuchFieldError would recur on every call, so it is
        // swallowed and not retried; any other exception leaves onCreate here.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "BillPDFViewActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bill_pdf)

        pdfView = findViewById(R.id.activity_bill_pdf_view) as PDFView
        toolbar = findViewById(R.id.activity_bill_pdf_toolbar) as Toolbar

        pdfView.setBackgroundColor(Color.LTGRAY)

        var title = getString(R.string.bill_pdf_view_activity_title)
        // Always empty here, so the subtitle view is hidden below.
        val subtitle: String = ""

        val tvtitle: TextView = toolbar.findViewById(R.id.toolbar_title) as TextView
        val tvSubtitle: TextView = toolbar.findViewById(R.id.toolbar_subtitle) as TextView

        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)

        if (!TextUtils.isEmpty(title)) {
            tvtitle.text = title
        }
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubtitle.text = subtitle
        } else {
            tvSubtitle.visibility = View.GONE
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener(DispatchClickListener(5, this))


        // Get the file URI
        if (intent.hasExtra("bill_file")) {
            billUri = Uri.parse(intent.getStringExtra("bill_file"))
        } else {
            // Error when reach here
            title = getString(R.string.bill_pdf_open_protected_file_error)
            // The error dialog's only button finishes the activity; billUri stays null, so the
            // loadDocument call below does nothing.
            showErrorDialog(title)
        }


        // Check for restore
        if (savedInstanceState != null) {
            // Restored only on recreation, and the password is read back only when the file was
            // marked protected, matching what onSaveInstanceState writes.
            passwordProtected = savedInstanceState.getBoolean(passwordProtectedKey)
            if (passwordProtected) {
                // Get the password
                pdfPassword = savedInstanceState.getString(passwordKey)
            }
        }

        loadDocument(billUri, pdfPassword)

        TraceMachine.exitMethod()
    }


    fun loadDocument(uri: Uri?, password: String?) {
        if (uri != null) {
            billUri = uri
            // Each call builds a fresh load into the view, and results come back through
            // loadComplete or onError below.
            val configurator: PDFView.Configurator = pdfView.fromSource(UriSource(uri))
            configurator.defaultPage(defaultPage) // Default page is 0
            configurator.enableAnnotationRendering(true)
            configurator.onLoad { loadComplete(it) }
            configurator.spacing(10)
            configurator.onError { onError(it) }
            configurator.pageFitPolicy(FitPolicy.WIDTH) // Fit to width of the offered space
            // A null or empty password is not passed on, so the first load of a protected file
            // fails with PdfPasswordException and goes through onError.
            if (!TextUtils.isEmpty(password)) {
                configurator.password(password) // Set password if there is one
                pdfPassword = password
            }
            configurator.load() // Load the document
        }
    }

    fun showErrorDialog(message: String?) {
        DialogHelper.buildDialog(
                this,
                getString(R.string.dialog_error_title),
                message,
                { finish() },
                null,
                getString(R.string.ok),
                null
        ).show()
    }


    override fun loadComplete(nbPages: Int) {
        // PDF document loaded successfully
    }

    override fun onError(e: Throwable?) {
        // Cleared before anything else, so a failed attempt is never kept: if the activity is
        // recreated after a wrong password, onSaveInstanceState writes an empty string,
        // loadDocument skips it as empty, and the new instance builds the prompt again.
        pdfPassword = ""
        if (e != null) {
            if (e is PdfPasswordException) {
                // Password protected file
                passwordProtected = true
                // First password failure: build the dialog from the entry layout. It is not
                // cancelable, so it closes only through its two buttons, whose listeners are given
                // this activity.
                if (showPasswordDialog) {
                    showPasswordDialog = false
                    val builder: AlertDialogBuilder = AlertDialogBuilder(this, 0)
                    val view: View = LayoutInflater.from(this).inflate(R.layout.user_password_entry, null)
                    val label: TextView? = view.findViewById<TextView>(R.id.user_password_entry_label)
                    passwordInput = view.findViewById<EditText>(R.id.user_password_entry_text)
                    if (passwordInput != null) {
                        passwordInput?.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                            override fun afterTextChanged(s: Editable) {
                                // Only the first edit after a wrong password resets the title; the
                                // flag then stays false until the next password error.
                                if (passwordIncorrect) {
                                    passwordIncorrect = false
                                    showPasswordPrompt(false)
                                }
                            }
                        })
                    }
                    builder.setView(view)
                    builder.setCancelable(false)
                    //Set Title
                    builder.setTitle(R.string.bill_pdf_open_protected_file_title)
                    builder.setPositiveButton(R.string.bill_pdf_open_protected_file_positive, BillPdfPasswordClickListener(this)) //Positive Button
                    builder.setNegativeButton(R.string.bill_pdf_open_protected_file_negative,  ConfirmClickListener(0, this)) //Negative Button
                    passwordDialog = builder.create()
                } else {
                    // The dialog already exists, so this error follows an earlier password
                    // failure; mark it and retitle the same dialog.
                    passwordIncorrect = true
                    showPasswordPrompt(true)
                }
                // Shown on both branches; an existing dialog reappears with the incorrect-password
                // title.
                if (passwordDialog != null) {
                    passwordDialog?.show()
                }
            } else {
                // Error when loading
                showErrorDialog(e.localizedMessage)
            }
        }
    }



    /**
     * Switches the dialog title between the normal and incorrect-password text; for a wrong
     * password it also focuses the field and selects its text so the next keystroke replaces it.
     */
    fun showPasswordPrompt(isIncorrect: Boolean) {
        val titleResId: Int
        if (isIncorrect) {
            if (passwordInput != null) {
                passwordInput!!.selectAll()
                passwordInput!!.requestFocus()
                // Bring up the keyboard for the password field
                val task = Runnable {
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT)
                }
                // The keyboard request is posted on the field with a 300 ms delay rather than made
                // at once.
                passwordInput!!.postDelayed(task, 300L)
            }
            titleResId = R.string.user_password_entry_incorrect_label
        } else {
            titleResId = R.string.bill_pdf_open_protected_file_title
        }
        if (passwordDialog != null) {
            passwordDialog?.setTitle(titleResId)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save pdf password state
        if (passwordProtected) {
            // Nothing is written for unprotected files, so on restore getBoolean falls back to
            // false and no password is read.
            outState.putBoolean(passwordProtectedKey, passwordProtected)
            outState.putString(passwordKey, pdfPassword)
        }
    }


    public override fun onStart() {
        super.onStart()

        // Paired with activityStopped in onStop to report this activity's visibility to the New
        // Relic state monitor.
        ApplicationStateMonitor.getInstance().activityStarted()

    }

    public override fun onStop() {
        super.onStop()

        ApplicationStateMonitor.getInstance().activityStopped()

    }
}
