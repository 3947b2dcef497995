package com.alsabex.selfcare.noncircles.ui.insurance

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.FragmentFactory
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceSummaryData
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

/**
 * Shows the insurance declaration and policy terms taken from its arguments, and passes the
 * continue tap to the host when the host implements FragmentFactory.
 */
class InsuranceDeclarationFragment : BaseFragment() {
    companion object {
        /**
         * Index sent to onNavigationClicked when continue is tapped.
         */
        const val DEFAULT_INDEX = 0
    }

    var summaryData: InsuranceSummaryData? = null
    /**
     * Set in onCreate before onViewCreated reads it; missing summary data gives an empty string,
     * so the lateinit read cannot fail.
     */
    private lateinit var policyTerms: String
    private lateinit var policyDeclaration: String
    var listener: FragmentFactory? = null

    /**
     * Each view is looked up in the current view on each access, so a recreated view is found;
     * null while there is no view.
     */
    private val policyDeclarationView: TextView? get() = view?.findViewById<TextView>(R.id.policy_declaration)
    private val policyTermsView: TextView? get() = view?.findViewById<TextView>(R.id.policy_terms)
    private val continueButton: TextView? get() = view?.findViewById<TextView>(R.id.continue_button)

    override fun getInitialMessage(): String = "Insured Declaration screen"

    override fun getToolbarTitle(): String = getString(R.string.declaration_title)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the host does not implement FragmentFactory, listener stays null and tapping continue
        // does nothing.
        if (context is FragmentFactory)
            listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "summary_data" key must match the key used in the bundle passed to
        // Factory.newInstance.
        summaryData = arguments?.getParcelable("summary_data")
        policyTerms = summaryData?.policyTerms ?: ""
        policyDeclaration = summaryData?.policyDeclaration ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_insurance_declaration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        policyDeclarationView?.text = policyDeclaration
        // Lets the declaration text scroll inside its own TextView.
        policyDeclarationView?.movementMethod = ScrollingMovementMethod()

        policyTermsView?.text = policyTerms

        // Passes this fragment along with the index so the host knows which screen sent the tap.
        continueButton?.setOnClickListener { listener?.onNavigationClicked(DEFAULT_INDEX, this) }
    }

    override fun getScreenTag(): String = "InsuranceDeclarationFragment"

    object Factory {
        /**
         * A null bundle leaves arguments null, so both texts end up empty.
         */
        fun newInstance(bundle: Bundle?): InsuranceDeclarationFragment =
                InsuranceDeclarationFragment()
                        .apply {
                            arguments = bundle
                        }
    }
}
