/*
 * Resolves LoginFlowViewModel from the view model store of the activity supplied by
 * OTPFragmentV2SharedViewModelDefault1, so every fragment in that activity shares one instance.
 * The creation extras and the Koin scope come from the fragment.
 */
package com.alsabex.selfcare.v2.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [LoginFlowViewModel] kept in the view model store of the given owner.
 */
@OptIn(KoinInternalApi::class)
class OTPFragmentV2SharedViewModelDefault2(
    val thisSharedViewModel: Fragment,
    val owner: OTPFragmentV2SharedViewModelDefault1,
    val parameters: ParametersDefinition?
) : Function0<Any?> {
    /**
     * Always null, so the unqualified LoginFlowViewModel definition is used.
     */
    val qualifier: Qualifier? = null
    /**
     * Always null, so the fragment's default creation extras are used.
     */
    val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): Any? {
        val fragment = thisSharedViewModel
        // The cast throws if the owner returns something that is not a ViewModelStoreOwner.
        val viewModelStore = (owner.invoke() as ViewModelStoreOwner).viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            LoginFlowViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
