/*
 * Loads the device insurance quilt status when it receives a Load event and reports the outcome
 * through the base view model. An Ok result posts a Success wrapping the sanitized response; any
 * other result, or an error on the stream, posts an error. Every QuiltRepository member is also
 * exposed by delegating to the injected repository.
 */
package com.alsabex.selfcare.v2.insurancev2.viewmodel

import app.quilt.QuiltRepository
import app.quilt2.SanitizedQuiltResponse
import rxutil.addIfNotNull
import app.viewmodel.BaseActionViewModel

class InsuranceV2ViewModel(val repository: QuiltRepository) :
    BaseActionViewModel<InsuranceV2ViewModel.Event2, InsuranceV2ViewModel.Result2>(), QuiltRepository by repository {

    override fun execute(action: Event2) {
        if (action is Event2.Load) {
            repository.fetchQuiltStatus("device-insurance", true).subscribe(
                {
                    if (it is QuiltRepository.QuiltResult.Ok) {
                        postData(Result2.Success(it.response))
                    } else {
                        // Non-Ok results become a Throwable whose message is the result's
                        // toString.
                        postError(Throwable(it.toString()))
                    }
                },
                { postError(it) }
            ).apply {
                // The subscription is kept in disposables.
                disposables.addIfNotNull(this)
            }
        }
    }

    sealed class Event2 {
        object Load : Event2()
    }

    sealed class Result2 {
        class Success(val quiltResponse: SanitizedQuiltResponse) : Result2()
    }
}
