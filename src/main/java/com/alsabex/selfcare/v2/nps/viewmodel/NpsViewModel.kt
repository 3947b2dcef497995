/*
 * Loads a survey by id through the repository into surveyLiveData, keeps the user's answers per
 * question id, and reports pop-up and submission events to the view through PublishSubjects.
 * getNpsData must run first: it stores the surveyId that onSubmitSurvey and postSurveyState need,
 * and it fills the holder that onSubmitSurvey and onPopUpSelected read. Without it, those calls
 * send nothing or return early. On submit the card list is rebuilt with a follow-up card after
 * each dismissible radio or text-area question that lacks a non-blank answer, and answers are
 * posted only when the list holds no ERROR cards. All subscriptions share one CompositeDisposable,
 * which onCleared disposes.
 */
package com.alsabex.selfcare.v2.nps.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alsabex.selfcare.util.IoMainSingleTransformer
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.repo.NpsRepository
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog.StartSurveyState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import time.TimeUtils
import app.model.feedback.ResponsesItem
import app.model.feedback.UserResponseData
import app.model.feedback.ValuesItem
import survey.holder.SurveyHolder
import survey.holder.SurveyErrorInfo

import card.RadioCard
import card.TextAreaCard
import card.FollowUpCard

import logging.AppLogger

import rxutil.addIfNotNull

import rx.withDelay

class NpsViewModel(private val repository: NpsRepository) :
    ViewModel(), LifecycleObserver {

    /**
     * Holds every subscription started here, so that onCleared can cancel any that are still
     * running.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null until getNpsData runs; while it is null, nothing is submitted and no state is posted.
     */
    private var surveyId: String? = null
    /**
     * Insertion-ordered, so the submitted payload follows the order in which questions were first
     * answered; re-answering replaces the value but keeps its position.
     */
    val answers: LinkedHashMap<String, ResponsesItem?> =
        LinkedHashMap()

    val surveyLiveData: MutableLiveData<SurveyHolder> = MutableLiveData()
    /**
     * PublishSubjects deliver only to current subscribers, so events emitted before the view
     * subscribes are lost.
     */
    val popUpSubject: PublishSubject<PopUpSection> = PublishSubject.create()
    val unfinishedPopUpSubject: PublishSubject<Boolean> = PublishSubject.create()
    val unfinishedDismissSubject: PublishSubject<Boolean> = PublishSubject.create()
    val startPopUpSubject: PublishSubject<Boolean> = PublishSubject.create()
    val submitLoadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    val submitResultSubject: PublishSubject<Pair<Boolean, PopUpSection?>> = PublishSubject.create()
    val endPopUpSubject: PublishSubject<Boolean> = PublishSubject.create()
    val startSurveyStateSubject: PublishSubject<StartSurveyState> = PublishSubject.create()


    /**
     * The id is stored before the fetch, so postSurveyState works even if loading fails; a failure
     * is logged and emitted as FAILED.
     */
    fun getNpsData(surveyId: String) {
        this.surveyId = surveyId
        val disposable =
            repository.fetchSurvey(surveyId)
                .subscribe({ surveyHolder ->
                    surveyLiveData.postValue(surveyHolder)
                }, {
                    AppLogger.logMessage(it.toString())
                    startSurveyStateSubject.onNext(StartSurveyState.FAILED)
                })
        disposables.addIfNotNull(disposable)
    }

    /**
     * Each call replaces any earlier answer for the id with a single value. For example,
     * ("Q","q1","5") followed by ("Q","q1","") leaves q1 blank, and a blank answer counts as
     * unanswered at submit.
     */
    fun addAnswerItem(question: String, id: String, answer: String) {
        val answerList = listOf(ValuesItem(question, answer))
        answers[id] = ResponsesItem(answerList, id)
    }

    fun onSubmitSurvey(doneModel: PopUpSection?) {
        val currentHolder = surveyLiveData.value
        val currentList = currentHolder?.surveyList ?: emptyList()
        // Drops follow-up cards from a previous submit, so repeated submits do not stack them.
        val newList = currentList.filter { it.cardType() != CardType.ERROR }.toMutableList()
        // Keyed by card id, so if two questions share an id, the later card's error info wins.
        val dismissedList = mutableMapOf<String, SurveyErrorInfo>()
        currentList.filter { it.cardType() == CardType.TEXT_AREA || it.cardType() == CardType.RADIO }
            .forEach {
                if (it.cardType() == CardType.RADIO) {
                    val card = it as RadioCard
                    dismissedList[card.id] =
                        SurveyErrorInfo(card.id, card.errorMessage, card.dismissible)
                }
                if (it.cardType() == CardType.TEXT_AREA) {
                    val card = it as TextAreaCard
                    dismissedList[card.id] =
                        SurveyErrorInfo(card.id, card.errorMessage, card.dismissible)
                }
            }
        // put an error card right after each flagged question that has no complete answer
        dismissedList.values.forEach {
            if (it.dismissible) {
                val id = it.id
                val answeredQuestion = answers[id]
                // A question counts as answered only if it has an entry and none of its values is
                // blank.
                var isAnswered = answeredQuestion != null
                answeredQuestion?.values?.forEach { item ->
                    if (item.value.isBlank()) isAnswered = false
                }
                if (!isAnswered) {
                    val message = it.errorMessage
                    val followUp = FollowUpCard(message)
                    val questionCard = newList.find { card ->
                        (card is RadioCard && card.id == id) || (card is TextAreaCard && card.id == id)
                    }
                    val index = newList.indexOf(questionCard)
                    // Places the follow-up card directly below its question card.
                    newList.add(index + 1, followUp)
                }
            }
        }

        // The holder is changed in place, so the next line's check already sees the new list even
        // though postValue delivers it later.
        currentHolder?.surveyList = ArrayList(newList)
        currentHolder?.let { surveyLiveData.postValue(it) }
        val errorsList = currentHolder?.surveyList?.filter { it.cardType() == CardType.ERROR }?: listOf()
        // Any ERROR card left in the list stops the submission here.
        if (errorsList.isNotEmpty()) return
        // send to backend
        val answerList = answers.values.filterNotNull()
        val timeStamp = TimeUtils.currentTimestamp().toString()
        val payload = UserResponseData(answerList, timeStamp)
        surveyId?.run {
            val request = repository.api.submitResponses(this, SurveyState.SUBMIT.value(), payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // doOnSubscribe emits loading=true before the request starts. Both outcomes emit
            // loading=false and then a result pair; a failure pairs false with a null pop-up.
            val disposable = withDelay(2L, request)
                .doOnSubscribe { submitLoadingSubject.onNext(true) }
                .subscribe({
                    submitLoadingSubject.onNext(false)
                    submitResultSubject.onNext(Pair(true, doneModel))
                }, { e ->
                    AppLogger.logError(e)
                    submitLoadingSubject.onNext(false)
                    submitResultSubject.onNext(Pair(false, null))
                })
            disposables.addIfNotNull(disposable)
        }
    }

    /**
     * Posts the state and does not wait on it; the response body is only logged at debug level.
     */
    fun postSurveyState(state: String) {
        surveyId?.run {
            repository.api.updateState(this, state)
                .compose(IoMainSingleTransformer(0L))
                .subscribe({ response ->
                    val error = response.body()?.string()
                    AppLogger.logDebug(error)
                }, { throwable -> AppLogger.logError(throwable) }).let { disposables.addIfNotNull(it) }
        }
    }

    /**
     * Turns each pop-up type into an emission on its own subject. POP_UP_END also emits on
     * unfinishedDismissSubject.
     */
    fun onPopUpShown(type: CardType) {
        if (type == CardType.POP_UP_START) {
            startPopUpSubject.run {
                onNext(true)
            }
        }
        if (type == CardType.POP_UP_UNFINISHED) {
            unfinishedPopUpSubject.run {
                onNext(true)
            }
        }
        if (type == CardType.POP_UP_END) {
            endPopUpSubject.run {
                onNext(true)
                unfinishedDismissSubject.onNext(true)
            }
        }

    }

    /**
     * A pop-up's button: the start pop-up's begins the survey (its screen opens through
     * startPopUpSubject); the unfinished pop-up's leaves it, recorded as LEAVE.
     */
    fun onPopUpSelected(id: String?) {
        val holder = surveyLiveData.value ?: return
        // Compares the id with the start and exit pop-up ids; any other id does nothing.
        when (id) {
            holder.startPopup.id -> onPopUpShown(CardType.POP_UP_START)
            holder.exitPopup.id -> {
                postSurveyState(SurveyState.LEAVE.value)
                unfinishedDismissSubject.onNext(true)
            }
        }
    }

    /**
     * Dismissing the start pop-up emits CANCELLED; dismissing the unfinished pop-up emits on
     * unfinishedDismissSubject.
     */
    fun onPopUpDismissed(type: CardType) {
        if (type == CardType.POP_UP_START) {
            startSurveyStateSubject.onNext(StartSurveyState.CANCELLED)
        }
        if (type == CardType.POP_UP_UNFINISHED) {
            unfinishedDismissSubject.run {
                onNext(true)
            }
        }
    }

    /**
     * Completes the subjects so subscribers receive onComplete, then disposes any requests still
     * running.
     */
    override fun onCleared() {
        popUpSubject.onComplete()
        unfinishedPopUpSubject.onComplete()
        endPopUpSubject.onComplete()
        unfinishedDismissSubject.onComplete()
        startPopUpSubject.onComplete()
        submitLoadingSubject.onComplete()
        submitResultSubject.onComplete()
        endPopUpSubject.onComplete()
        startSurveyStateSubject.onComplete()
        disposables.dispose()
        super.onCleared()
    }
}
