/*
 * Lets the user type a physical card's activation code, spaces it out while typing, and submits it
 * through SphereActivatePhysicalCardViewModel. A text listener copies every change into
 * viewModel.cardCode, so the view model already holds the current text when submitActivationCode
 * asks it to refresh. Both the submit button and the keyboard action lead there, but the keyboard
 * action only moves focus to the button. The view model's state is observed twice: one observer
 * marks the binding's vm as activated on Loaded, the other is a FragmentStateObserver.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.Observer
import com.alsabex.selfcare.discover.search.FragmentStateObserver
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.addTextChangeListener
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.kddi.kdla.jp.R
import databinding.FragmentSphereActivatePhysicalCardBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import jalvanix.ActivationTracker
import app.ui.FragmentFactory
import app.util.AppUtils
import dialer.DialerLauncher

class SphereActivatePhysicalCardFragment : SphereArcedMVVMFragment() {
    private val tracker: ActivationTracker by inject()

    private lateinit var binding: FragmentSphereActivatePhysicalCardBinding

    private val viewModel: SphereActivatePhysicalCardViewModel by viewModel()
    internal var listener: FragmentFactory? = null

    override fun getInitialMessage(): String {
        return ""
    }

    override fun getViewModel(): BaseViewModel<*> = viewModel
    override fun getContentLayoutRes(): Int = R.layout.fragment_sphere_activate_physical_card

    override fun bindContent(rootView: View, savedInstanceState: Bundle?) {
        applyArcColor(ArcColor.BLUE)
        tracker.trackViewActivatePhysical()

        setArcTitleRes(R.string.sphere_activate_physical_card_title)

        binding = FragmentSphereActivatePhysicalCardBinding.bind(rootView!!)
        viewModel.hasLoaded.value = true

        binding.submitButton.setOnClickListener(View.OnClickListener {
            submitActivationCode()
        })

        // LengthFilter(24) runs first, then CardCodeInputFilter, which refuses new input once the
        // trimmed text is longer than 13 characters, so the field stops growing at 14.
        binding.activePhysicalCardInput.filters = arrayOf(InputFilter.LengthFilter(24), CardCodeInputFilter())

        binding.activePhysicalCardInput.addTextChangeListener { text, start, count, after ->
            viewModel.cardCode = text.toString()
        }

        // The lambda's value, the result of requestFocus, is what the editor action listener
        // reports as handled.
        binding.activePhysicalCardInput.setOnEditorActionListener { _, _, _ ->
            DialerLauncher.hideSoftKeyboard(activity, activity?.currentFocus)
            binding.submitButton.requestFocus()
        }

        viewModel.state.observe(this, Observer<SphereActivatePhysicalCardViewModel.UiState> {
            when(it) {
                is SphereActivatePhysicalCardViewModel.UiState.Loaded -> {
                    binding.vm?.isActivated = true
                }
                else -> {}
            }
        })
        // The activated card goes on to its PIN screen (12008).
        viewModel.state.observe(this, FragmentStateObserver(9, this))
        showDialogOnError = true
    }

    internal fun submitActivationCode() {
        tracker.trackClickActivate()
        // Exactly 14 characters is required, for example "1234 5678 9012": twelve typed characters
        // plus the two spaces the filter inserts. Shorter text or a null text shows a toast
        // instead.
        if (binding.activePhysicalCardInput.text?.length == 14) {
            viewModel.refresh(false)
        } else {
            activity?.let {
                Toast.makeText(it, "activation code is to short ", Toast.LENGTH_LONG).show()
            }
        }
    }

    // Caps the code at 14 characters and inserts a space before the 5th and 10th character.
    class CardCodeInputFilter : InputFilter {
        /**
         * Returning an empty string cancels the edit, and returning source keeps it as typed. For
         * example, with "1234" in the field, typing "5" at dstart 4 returns " 5", giving "1234 5".
         * A deletion still goes through even on a full field, since its replacement is empty in
         * both branches. Only single-character input gets a space, so pasted text is kept
         * unspaced.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {

            if (dest?.toString()?.trim()?.let { it.length > 13 } == true) {
                return ""
            }

            if (source?.length == 1 && (dstart == 4 || dstart == 9)) {
                return " $source"
            } else {
                return source.toString()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100 with RESULT_OK closes this screen by pressing back for the user.
        // Any other result goes to the superclass.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            activity?.onBackPressed()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getScreenTag(): String {
        return "SphereActivatePhysicalCardFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Stays null when the host context does not implement FragmentFactory.
        listener = context as? FragmentFactory
    }

    companion object Factory {
        const val DEFAULT_CODE = 0
        fun newInstance(args: Bundle?): SphereActivatePhysicalCardFragment {
            val fragment = SphereActivatePhysicalCardFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
