/*
 * Runs one of two deferred UI updates, chosen by action. Action 0 updates a PortInFragment from a
 * PortInStatusModel payload. Any other value refreshes the callback item in a SupportFragment's
 * list. For a port-in update, the PortInForm controller is created on the first run and reused
 * afterwards. It holds the state, the flipper that stacks the form and status views, and the
 * current form view in callbacks. A NOT_FOUND state puts a PortInFormView in the flipper, and
 * other states add a status section. All of this is skipped once the fragment's activity is gone
 * or finishing.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.appcompat.widget.d1_2
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import app.portin.form.PortInForm
import app.portin.form.PortInFormView
import java.io.Serializable

/**
 * The fragment's type must match the action, or the casts in run throw ClassCastException. The
 * payload is a nullable PortInStatusModel for 0 and a String otherwise.
 */
class FragmentActionRunnable(val fragment: BaseFragment, val payload: Serializable?, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val portInFragment = fragment as PortInFragment
                val stateModel = payload as PortInStatusModel?
                val activity = portInFragment.activity
                if (activity != null && !activity.isFinishing) {
                    val formController = portInFragment.mFormController
                    if (formController != null) {
                        // A null payload gives a null state, which clears portInState and draws
                        // nothing.
                        val state = stateModel?.getPortInState()
                        formController.portInState = state
                        if (state != null && state.status == "NOT_FOUND") {
                            // The form is built on the first NOT_FOUND state and rebound on later
                            // ones.
                            val form = formController.callbacks
                            if (form != null) {
                                form.portInState = formController.portInState!!
                                form.bindForm()
                            } else {
                                // The non-null assertions depend on the flipper being set when the
                                // controller was first created.
                                val newForm = PortInFormView(portInFragment.context!!, formController.portInState!!, formController.actionRelay)
                                val flipper = formController.flipper!!.flipper
                                flipper.addView(newForm.createView(null, formController.inflater, null))
                                // The form goes in front of any status section shown before.
                                flipper.displayedChild = flipper.childCount - 1
                                formController.callbacks = newForm
                            }
                        }
                    } else {
                        // First run: the controller is built from the payload, and the container
                        // is inflated with attach set to true, so it is added straight into
                        // contentContainer.
                        val context = portInFragment.context
                        val controller = PortInForm(context, stateModel, portInFragment.formListener)
                        portInFragment.mFormController = controller
                        val container = portInFragment.itemHolder.contentContainer
                        val inflater = controller.inflater
                        val view = inflater.inflate(R.layout.port_in_container, container, true)
                        controller.flipper = PortInForm.FlipperHolder(view)
                        val currentState = controller.portInState
                        if (currentState != null) {
                            if (currentState.status == "NOT_FOUND") {
                                val form = PortInFormView(context!!, controller.portInState!!, controller.actionRelay)
                                val holder = controller.flipper!!
                                holder.flipper.addView(form.createView(null, inflater, null))
                                controller.callbacks = form
                            } else {
                                // Any state other than NOT_FOUND adds a status section to the
                                // flipper.
                                controller.addSection()
                            }
                        }
                        // A failed port-in shows the first pending port-in notification as a dialog
                        if (stateModel?.getPortInState()?.status == "NOT_FOUND") {
                            // Notifications of other types are skipped, and the loop breaks after
                            // the first match, so at most one dialog is shown, and only on the
                            // first run.
                            for (notification in portInFragment.appComponent().portingModule().notificationCache().getUnreadNotifications()) {
                                val type = notification.type
                                if (type != NotificationModel2.Type.PORT_IN_FAILURE && type != NotificationModel2.Type.PORT_IN_SUCCESS) {
                                    continue
                                }
                                val onOkClick = d1_2(5, portInFragment)
                                val dialogContext = portInFragment.requireContext()
                                val title = notification.title
                                val message = notification.text
                                val okText = portInFragment.context?.getString(R.string.ok)
                                val dialog = DialogHelper.buildDialog(dialogContext, title, message, onOkClick, null, okText, null)
                                // A non-cancelable dialog cannot be dismissed with the back
                                // button, so it closes only through its buttons.
                                dialog.setCancelable(false)
                                dialog.show()
                                break
                            }
                        }
                    }
                    // Runs after both the reuse path and the first-run path.
                    portInFragment.updateMenuVisibility(false)
                }
            }

            else -> {
                val supportFragment = fragment as SupportFragment
                val phoneNumber = payload as String
                // The callback item is refreshed whatever the String payload holds.
                supportFragment.listAdapter?.refreshCallbackItem()
            }
        }
    }
}
