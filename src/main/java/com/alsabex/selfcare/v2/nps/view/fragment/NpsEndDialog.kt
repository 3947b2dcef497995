/*
 * Shows the NPS end pop-up as a dialog that cannot be cancelled. The PopUpSection stored under
 * "end_pop_up" in the arguments is rendered into the data-bound layout, and the dialog dismisses
 * itself at once if that argument is absent. It also dismisses when the shared NpsViewModel's
 * endPopUpSubject emits any value. That subscription is collected in disposables and cleared in
 * onDestroyView, so it lives only as long as the view.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import rxutil.addIfNotNull
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.ui.binding.DialogNpsBinding
import app.dialog2.SafeDialogFragment

class NpsEndDialog: SafeDialogFragment() {

    private lateinit var binding: DialogNpsBinding
    val viewModel by sharedViewModel<NpsViewModel>()
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNpsBinding.inflate(
            inflater,
            container,
            false
        )
        binding.lifecycleOwner = this
        // With this off, back presses and outside taps leave the dialog open, so only the subject
        // or a missing section closes it.
        setCancelable(false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.context?.let { context ->
                val width = ViewUtils.getScreenWidth(context)
                // The window is sized to 80% of the screen width, truncated to an integer, and its
                // height wraps the content; a 1080 px screen gives 864 px.
                window.setLayout((width * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelable<PopUpSection>("end_pop_up")?.let {
            binding.render(it)
        } ?: dismiss()
        val disposable = viewModel.endPopUpSubject.subscribe { dismiss() }
        disposables.addIfNotNull(disposable)
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container usable, so a recreated view can add
        // new subscriptions.
        disposables.clear()
        super.onDestroyView()
    }

    private fun DialogNpsBinding.render(section: PopUpSection) {
        primaryButton.run {
            setOnClickListener(ComponentClickListener(this@NpsEndDialog, 6, section))
            text = section.footer.primaryButton.text
        }
        secondaryButton.run {
            setOnClickListener(ActionClickListener(this@NpsEndDialog, 2, section))
            text = section.footer.secondaryButton.text
        }
        titleView.text = section.title
        bodyView.text = section.body
        imageView.run {
            ImageLoader.with(this).load(section.image.url).into(this)
        }
    }
}
