/*
 * Renders the port-in form as one list item. createView inflates the layout once, and bindForm
 * fills it only when the port-in status is NOT_FOUND. PortInFormAdapter builds five rows and keeps
 * them in this view's fields, so a rebuilt adapter reuses them and only refreshes the network and
 * date text from the selected indices. The documents section holds two capture slots and two
 * signature views, and DocsUploadItem records each captured file in docsUris by document id. Row
 * taps and step requests go to the PortInFormListener given at construction.
 */
package app.portin.form

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import app.addon.list.ItemAdapter
import app.addon.list.ItemRenderer
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import com.alsabex.api.model.account.DocsUriModel
import com.alsabex.api.model.account.PortInState
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.fragment.BaseCaptureDocsFragment
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.instrumentation.Instrumented
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.koin.java.KoinJavaComponent

@Instrumented
class PortInFormView constructor(
    val context: Context,
    var portInState: PortInState,
    portInFormActionListener: PortInActionRelay
) : ItemRenderer() {
    /**
     * PortInFormAdapter's init creates this row once and keeps it here, so a later adapter reuses
     * the same row. The click listener also reads it to move focus.
     */
    var phoneNumberInput: NumberFieldItem? = null
    var numberTypeSpinner: RadioSelectItem? = null
    var confirmationSpinner: RadioSelectItem? = null
    var donorNetworkRow: SelectItem? = null
    var dateRow: SelectItem? = null
    /**
     * Assigned only in the init block at the end of the class. DocsFormFields dereferences it with
     * !!, so it must be set before createView runs.
     */
    var listener: PortInFormListener?
        private set
    /**
     * Koin returns a Lazy delegate, so the SecurePreferences instance is resolved on first access
     * rather than at construction.
     */
    val lazyService =
        KoinJavaComponent.inject<SecurePreferences>(SecurePreferences::class.java)
    /**
     * Stays null until the first createView inflates the layout. PortInToggleListener and
     * ScrollRunnable dereference it with !!, so they must only run after that.
     */
    var viewHolder: FormViewHolder? = null
    val postPaidHandler = PostPaidSelectionHandler(this)
    /**
     * Built during property initialization from the raw constructor argument, before listener is
     * assigned, and handed to the confirmation row as its callback.
     */
    private val toggleListener: PortInToggleListener = PortInToggleListener(this, portInFormActionListener)
    var adapter: PortInFormAdapter? = null
    /**
     * A value of -1 means nothing is chosen. formatStartDate turns a negative index into the hint
     * text, and the index is passed unchanged to getDonorNetworkName.
     */
    var selectedNetworkIndex = -1
    var selectedDateIndex = -1
    /**
     * Keyed by document id ("id_front" or "id_back"). onCaptured puts an entry, replacing an
     * earlier capture with the same id, and onError removes it, so only the latest successful
     * capture per slot is kept.
     */
    val docsUris = HashMap<String, DocsUriModel>()
    /**
     * Its isCirclesChild flag selects the child-specific labels in DocsFormFields and the child
     * question on the confirmation row.
     */
    val accountManager = CredentialsPreferences(AmApplication.getInstance())

    override fun getViewType(): Int {
        return R.layout.port_in_form
    }

    /**
     * Inflates only when no convertView is given; a recycled view is returned untouched. The
     * holder is built and bindForm is run just once per PortInFormView, because later calls find
     * viewHolder already set.
     */
    override fun createView(
        convertView: View?,
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View? {
        var rootView = convertView
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.port_in_form, parent, false)
            if (viewHolder == null) {
                viewHolder = rootView?.let { FormViewHolder(it) }
                bindForm()
            }
        }
        return rootView
    }

    /**
     * Does nothing unless the status is exactly "NOT_FOUND". The adapter must be built before
     * phoneNumberInput is read, because the adapter's init is what creates that row.
     */
    fun bindForm() {
        if (portInState.status == "NOT_FOUND") {
            viewHolder!!.formList.visibility = View.VISIBLE
            adapter = PortInFormAdapter(this.context, portInState)
            viewHolder!!.formList.adapter = adapter
            ViewUtils.setListViewHeight(viewHolder!!.formList)
            viewHolder!!.formList.onItemClickListener = PortInFormItemClickListener(this)
            viewHolder!!.learnMoreButton.setOnClickListener(
                DispatchClickListener(9, this)
            )
            // This local shadows the form's viewHolder field and holds the number row's holder
            // instead. It is null if that row has not been rendered yet, and each step below is
            // then skipped.
            val viewHolder = phoneNumberInput!!.holder
            val portingNumberField = viewHolder?.portingNumberField
            if (portingNumberField != null) {
                portingNumberField.requestFocus()
            }
            if (portingNumberField != null) {
                ViewUtils.showKeyboard(portingNumberField)
            }
            val portingNumberField1 = phoneNumberInput!!.holder?.portingNumberField
            if (portingNumberField1 != null) {
                // Caps typed input at 12 characters, the longest number that submit takes.
                portingNumberField1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
            }
            if (portingNumberField1 != null) {
                portingNumberField1.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable) {
                    }

                })
            }
        }
    }


    override fun bindData(model: BaseDataModel?) {

    }




    /**
     * One document capture slot bound to a row view. DocsFormFields does not store these
     * instances; each stays reachable through the click listener set in init, which holds a
     * reference to the item.
     */
    inner class DocsUploadItem(
        view: View,
        val docId: String,
        title: String
    ) : BaseCaptureDocsFragment.CaptureCallback {
        val statusCheckBox: CheckBox = view.findViewById<View>(R.id.status_checkbox) as CheckBox
        val titleView: TextView = view.findViewById<View>(zendesk.chat.R.id.title) as TextView
        val actionView: TextView = view.findViewById<View>(R.id.action) as TextView
        /**
         * A val that is assigned true in init, so onCaptured keeps the title visible and gives the
         * action text a 6dp left padding.
         */
        val required:  Boolean

        /**
         * On a successful capture, switches the title to circlesText_02 and the action text to
         * blue, shows the action text, ticks the checkbox, and stores the file in docsUris under
         * docId.
         */
        override fun onCaptured(
            uri: Uri,
            filePath: String,
            capturedFile: BaseCaptureDocsFragment.CapturedFile
        ) {
            val checkedColor = this@PortInFormView.context.resources.getColor(R.color.circlesText_02)
            titleView.setTextColor(checkedColor)
            val textColor = context.resources.getColor(R.color.blue)

            if (required) {
                titleView.visibility = View.VISIBLE
                actionView.setPadding(
                    ViewUtils.dpToPx(6f, context),
                    actionView.paddingTop,
                    actionView.paddingRight,
                    actionView.paddingBottom
                )
            } else {
                titleView.visibility = View.GONE
                actionView.setPadding(
                    0,
                    actionView.paddingTop,
                    actionView.paddingRight,
                    actionView.paddingBottom
                )
            }
            actionView.visibility = View.VISIBLE
            statusCheckBox.isChecked = true
            actionView.setTextColor(textColor)

            this@PortInFormView.docsUris.put(docId, DocsUriModel(uri, docId, capturedFile.name))
        }

        /**
         * Reverses onCaptured: it toasts the exception message, hides the action text, unticks the
         * box and removes docId from docsUris. A failed retake therefore also discards an earlier
         * successful capture of that slot.
         */
        override fun onError(e: Exception) {
            val exceptionString = e.message
            Toast.makeText(this@PortInFormView.context, exceptionString, Toast.LENGTH_SHORT).show()
            val textColor = context.resources.getColor(R.color.blue)
            titleView.setTextColor(textColor)
            titleView.visibility = if (required) View.VISIBLE else View.GONE
            actionView.visibility = View.GONE
            statusCheckBox.isChecked = false
            actionView.setTextColor(context.resources.getColor(R.color.circlesText_02))
            this@PortInFormView.docsUris.remove(docId)
        }

        /**
         * Runs after the three view lookups above. The title starts out blue and the action text
         * stays hidden until a capture succeeds.
         */
        init {
            required = true
            titleView!!.text = title
            titleView
                .setTextColor(this@PortInFormView.context.resources.getColor(R.color.blue))
            actionView.visibility = View.GONE
            view.setOnClickListener(
                ComponentClickListener(
                    this@PortInFormView,
                    4,
                    this
                )
            )
        }
    }

    /**
     * Binds the documents section, which holds three text fields, two capture slots and two
     * signature views.
     */
    inner class DocsFormFields(
        val root: View
    ) {
        var fullNameOwnerField: EditText =
            root.findViewById<View>(R.id.port_in_document_layout_full_name_registered_owner_field) as EditText
        var nricOwnerField: EditText =
            root.findViewById<View>(R.id.port_in_document_layout_nric_registered_owner_field) as EditText
        var nricUserField: EditText =
            root.findViewById<View>(R.id.port_in_document_layout_nric_user_field) as EditText
        var registeredOwnerSignature: SignatureView2

        var currentOwnerSignature: SignatureView2

        /**
         * The property initializers above run first, so the EditTexts are already found. The two
         * signature views are declared without initializers and must therefore be assigned here.
         */
        init {
            val header =
                (root.findViewById<View>(R.id.port_in_document_layout_header) as TextView)
            val currentOwnerNricHeader =
                root.findViewById<View>(R.id.port_in_nric_id_field_header) as TextView
            val currentOwnerSignatureHeader =
                root.findViewById<View>(R.id.textViewCurrentOwnerSignature) as TextView
            val registeredOwnerHeader =
                root.findViewById<View>(R.id.port_in_registered_user_detail_header) as TextView
            val registeredOwnerName =
                root.findViewById<View>(R.id.port_in_full_name_registered_user_name_header) as TextView
            val registeredOwnerNric =
                root.findViewById<View>(R.id.port_in_nric_id_registered_owner_header) as TextView
            val front = root.findViewById<View>(R.id.doc_view_front)
            DocsUploadItem(front, "id_front", getStringRes(this@PortInFormView, R.string.port_docs_front_title))
            val back = root.findViewById<View>(R.id.doc_view_back)
            DocsUploadItem(back, "id_back", getStringRes(this@PortInFormView, R.string.port_docs_back_title))
            val regSignature = root.findViewById<View>(R.id.signature_view_registered_owner)
            // Each signature view gets its own number, 8801 or 8802, along with the form's
            // listener, which must already be non-null.
            registeredOwnerSignature = SignatureView2(
                context, regSignature, getStringRes(this@PortInFormView, R.string.portin_docs_signature_registered),
                8801, listener!!
            )
            val currentSignature = root.findViewById<View>(R.id.signature_view_current_owner)
            currentOwnerSignature = SignatureView2(
                context, currentSignature, getStringRes(this@PortInFormView, R.string.portin_docs_signature_current),
                8802, listener!!
            )
            // Child accounts replace six headings with child variants, while other accounts keep
            // the layout's own text.
            if (accountManager.isCirclesChild) {
                header.text = getStringRes(this@PortInFormView, R.string.portin_docs_user_header_label_child)
                currentOwnerNricHeader.text = getStringRes(this@PortInFormView, R.string.portin_docs_nric_user_label_child)
                currentOwnerSignatureHeader.text = getStringRes(this@PortInFormView, R.string.portin_docs_signature_current_child)
                registeredOwnerHeader.text = getStringRes(this@PortInFormView, R.string.portin_docs_owner_header_label_child)
                registeredOwnerName.text = getStringRes(this@PortInFormView, R.string.portin_docs_full_name_registered_owner_label_child)
                registeredOwnerNric.text = getStringRes(this@PortInFormView, R.string.portin_docs_nric_registered_owner_label_child)
            }
        }
    }

    /**
     * Looks up the form's views once per inflated layout. Building it also builds DocsFormFields,
     * so listener must be non-null by this point.
     */
    inner class FormViewHolder(root: View) {
        val root: View
        var scrollView: ScrollView
        var formList: ListView
        var learnMoreButton: TextView
        var documentsSection: DocsFormFields

        init {
            this.root = root
            val formContainer = root.findViewById<View>(R.id.form_container) as LinearLayout
            scrollView = root.findViewById<View>(R.id.input_container) as ScrollView
            formList = root.findViewById<View>(R.id.form_fields) as ListView
            learnMoreButton = root.findViewById(R.id.learn_more_button)
            val docsSection = root.findViewById<View>(R.id.docs_view_container)
            documentsSection = DocsFormFields(docsSection)
            // The documents section starts hidden, and PortInToggleListener shows it when its
            // selection turns false.
            docsSection.visibility = View.GONE
        }
    }

    /**
     * Each construction adds the same five row objects in a fixed order: number (position 0),
     * number type (1), donor network (2), start date (3) and confirmation (4).
     * PortInFormItemClickListener relies on these positions.
     */
    inner class PortInFormAdapter(
        context: Context,
        val portInState: PortInState
    ) : ItemAdapter(context) {

        init {
            val resources = context.resources
            if (phoneNumberInput == null) {
                phoneNumberInput = NumberFieldItem(context, "+" + portInState.countryCode)
            }

            if (numberTypeSpinner == null) {
                numberTypeSpinner = RadioSelectItem(
                    context,
                    getStringRes(this@PortInFormView, R.string.portin_number_type),
                    getStringRes(this@PortInFormView, R.string.portin_post_paid),
                    getStringRes(this@PortInFormView, R.string.portin_pre_paid),
                    postPaidHandler
                )
            }

            if (donorNetworkRow == null) {
                donorNetworkRow = SelectItem(
                    resources.getString(R.string.porting_number_donor_telco_text),
                    PortInState.getDonorNetworkName(
                        selectedNetworkIndex,
                        this@PortInFormView.context.resources.getString(R.string.porting_number_choose_network_hint),
                        portInState.donorNetworkList
                    )
                )
            } else {
                // For a reused row, both the stored value and the shown text are refreshed. This
                // requires that the row has already been rendered, since its holder is
                // dereferenced with !!.
                val networkName = PortInState.getDonorNetworkName(
                    selectedNetworkIndex,
                    this@PortInFormView.context.resources.getString(R.string.porting_number_choose_network_hint),
                    portInState.donorNetworkList
                )
                donorNetworkRow!!.value = networkName
                donorNetworkRow!!.holder!!.valueView.text = networkName
            }

            if (dateRow == null) {
                dateRow = SelectItem(
                    resources.getString(R.string.porting_number_date_text),
                    formatStartDate(selectedDateIndex)
                )
            } else {
                val date = formatStartDate(selectedDateIndex)
                dateRow!!.value = date
                dateRow!!.holder!!.valueView.text = date
            }

            if (confirmationSpinner == null) {
                // The child variant differs only in its question text; both variants report to
                // toggleListener.
                confirmationSpinner = if (accountManager.isCirclesChild){
                    RadioSelectItem(
                        context,
                        getStringRes(this@PortInFormView, R.string.porting_number_confirmation_text_child),
                        getStringRes(this@PortInFormView, R.string.yes),
                        getStringRes(this@PortInFormView, R.string.no),
                        toggleListener
                    )
                }else{
                    RadioSelectItem(
                        context,
                        getStringRes(this@PortInFormView, R.string.portin_docs_type),
                        getStringRes(this@PortInFormView, R.string.yes),
                        getStringRes(this@PortInFormView, R.string.no),
                        toggleListener
                    )
                }
            }

            addItem(phoneNumberInput)
            addItem(numberTypeSpinner)
            addItem(donorNetworkRow)
            addItem(dateRow)
            addItem(confirmationSpinner)
        }

        /**
         * Returns the hint when there are no start dates or the index is negative. An index at or
         * above startDates.size throws, because the lookup sits outside the try. A null entry or a
         * formatting failure yields an empty string, and the failure is printed.
         */
        fun formatStartDate(index: Int): String {
            if (portInState.startDates.size <= 0 || index < 0) {
                return this@PortInFormView.context.resources.getString(R.string.porting_number_choose_start_date_hint)
            }
            var date = ""

            val startDate = portInState.startDates[index]
            try {
                if (startDate != null) {
                    val tz = TimeZone.getDefault()
                    // With three y letters, SimpleDateFormat prints the full year, since only a
                    // count of exactly two shortens it. The current default time zone is read on
                    // every call.
                    val calendarTimeFormat: DateFormat = SimpleDateFormat("yyy'年' MM'月' dd'日'")
                    calendarTimeFormat.timeZone = tz
                    date = calendarTimeFormat.format(startDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return date
        }
    }

    companion object {
        fun getStringRes(view: PortInFormView, resId: Int): String {
            return view.context.getString(resId)
        }

        /**
         * Returns true only for a non-empty string of exactly nine characters; a string of eight
         * or ten characters gives false.
         */
        fun isNineCharacters(number: String): Boolean {
            return !TextUtils.isEmpty(number) && number.length == 9
        }
    }

    /**
     * Callbacks from the form to its host. onStepRequested receives the tapped list position, 2 or
     * 3, as its step.
     */
    interface PortInFormListener {
        fun onOptionSelected(index: Int, text: String?)
        fun onStepRequested(portInState: PortInState?, step: Int)
        fun onDocsToggled(enabled: Boolean)
        fun onSubmitPortIn(
            phoneNumber: String?,
            networkIndex: Int,
            dateIndex: Int,
            documents: ArrayList<*>?,
            fullName: String?,
            nationalId: String?
        )

        fun onDocumentClicked(docsUploadModel: DocsUploadItem?)
    }

    /**
     * Runs after every property initializer above, including toggleListener, because Kotlin runs
     * initializers and init blocks in declaration order. The index resets repeat the -1 defaults.
     */
    init {
        listener = portInFormActionListener
        selectedDateIndex = -1
        selectedNetworkIndex = -1
    }
}
