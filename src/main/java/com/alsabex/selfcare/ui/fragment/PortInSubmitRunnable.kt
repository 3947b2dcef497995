/*
 * Records that validation passed and stores the number on the fragment. While the activity is
 * alive, it shows the updating dialog and sends the request. Without documents, the repository is
 * called directly and its disposable is added to mDisposables. With documents, a
 * PortInRequestSender is kept in mRequestSender and started with proceed(). The call is tracked
 * after either path.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.api.model.account.DocsUriModel
import com.alsabex.api.model.account.PortInState
import java.util.Date

/**
 * Submits the port-in request, uploading the documents first when there are any.
 */
class PortInSubmitRunnable(val donorNetwork: PortInState.DonorNetwork?, val fragment: PortInFragment, val portingNumber: String, val registeredOwnerName: String, val registeredOwnerIdNumber: String, val date: Date?, val documentsList: ArrayList<*>, val hasDocuments: Boolean) : Runnable {

    override fun run() {
        val trackerLazy = fragment.trackerLazy
        trackerLazy.value.trackPortInValidated()

        // A null donor network throws here, before any tracking of the call or any request.
        val network = donorNetwork!!
        val networkName = network.name
        fragment.mPortInNumber = portingNumber

        val operatorCode = network.code

        val currentActivity = fragment.activity
        if (currentActivity != null && !currentActivity.isFinishing) {
            fragment.showUpdatingDialog()
            // Either an empty list or hasDocuments set to false takes the direct path.
            if (documentsList.isEmpty() || !hasDocuments) {
                val portingRepository = fragment.appComponent().portingModule().portingRepository()
                val disposable = portingRepository.requestPortIn(portingNumber, operatorCode, date, null, "", "", "")
                fragment.mDisposables.add(disposable)
            } else {
                // Only DocsUriModel elements are forwarded, and any others in the list are
                // dropped.
                val submitter = fragment.PortInRequestSender(portingNumber, operatorCode, date, documentsList.filterIsInstance<DocsUriModel>(), PortingProgressListener(fragment, currentActivity), registeredOwnerName, registeredOwnerIdNumber)
                fragment.mRequestSender = submitter
                submitter.proceed()
            }
            trackerLazy.value.trackPortInCalled()
        }
    }

}
