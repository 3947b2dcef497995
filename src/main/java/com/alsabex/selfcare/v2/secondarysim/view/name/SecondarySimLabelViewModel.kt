/*
 * Holds the label form's state and runs one of two repository requests, chosen by status. FORM
 * loads the form. SAVING builds a SecondarySimLabel from the current fields, then creates or
 * updates it depending on simId. Successes are posted to the events LiveData as FormLoaded or
 * Saved, and failures go to onError. submitForm must set the name and switch status before calling
 * refresh, because onRefreshData reads both.
 */
package com.alsabex.selfcare.v2.secondarysim.view.name

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import model.SecondarySimLabel
import repository.SecondarySimLabelRepository
import session.UserSession
import extensions.addDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

class SecondarySimLabelViewModel(private val repository: SecondarySimLabelRepository, private val userSession: UserSession): BaseViewModel<SecondarySimLabelViewModel.Event>() {

    private val events = MutableLiveData<SecondarySimLabelViewModel.Event>()

    var maxNameLength: Int = 0
    var simId: String? = null
    var name: String? = null
    var deviceName: String? = null
    var secondarySimSin: String? = null

    init {
        hasLoaded.value = false
    }

    override fun getData(): MutableLiveData<SecondarySimLabelViewModel.Event> {
        return events
    }

    override fun onCleared() {
        // Drops pending subscriptions so their callbacks do not run after the view model is gone.
        disposables.clear()
    }

    override fun onRefreshData() {
        when (status) {
            ActionStatus.FORM -> {
                // The result is moved to the main thread before setData, because it updates
                // LiveData that the fragment observes.
                disposables.addDisposable(repository.getLabelForm()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { result -> setData(SecondarySimLabelViewModel.Event.FormLoaded(result)) },
                            this::onError
                    )
                )
            }
            ActionStatus.SAVING -> {
                // Built from whatever the fields hold at this moment, and any of them may still be
                // null.
                val label = SecondarySimLabel(simId, name, deviceName, secondarySimSin)
                // A missing sim id means the label is new, otherwise the existing one is updated
                val saveRequest = if (simId.isNullOrEmpty()) {
                    repository.createLabel(userSession.userId, label)
                } else {
                    repository.updateLabel(userSession.userId, simId, label)
                }
                disposables.addDisposable(saveRequest
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { setData(SecondarySimLabelViewModel.Event.Saved) },
                            this::onError
                    )
                )
            }
        }
    }

    /** The form's save button: the label is saved under this name (the device is the one picked). */
    fun submitForm(name: String) {
        // Nothing in this class sets status back to FORM, so any later refresh repeats the save
        // request.
        this.name = name
        status = ActionStatus.SAVING
        refresh()
    }

    enum class ActionStatus {
        FORM, SAVING
    }

    /**
     * Starts at FORM, so the first refresh loads the form definition.
     */
    var status : ActionStatus = ActionStatus.FORM

    sealed class Event {
        class FormLoaded(
                val formResponse: QuiltResponse
        ) : Event()

        object Saved : Event()
    }
}
