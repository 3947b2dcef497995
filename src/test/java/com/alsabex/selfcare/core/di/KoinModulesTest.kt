package com.alsabex.selfcare.core.di

import android.app.Activity
import app.esim.ESimManager
import app.signin.SignInDelegate
import com.alsabex.selfcare.faq.HelpCentreServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.Backend

/**
 * The Koin modules as AmApplication starts them (appModules + cycleModules): each definition, view
 * models, Retrofit APIs, network, Gson, Firebase, Zendesk and instrumentation alike, builds under
 * the app's context for a signed-in user, so none asks for a binding that no module registers.
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    @get:Rule val backend = Backend()

    // The help centre's host is hidden (blank), so FaqRepo's service is made against the test's server
    @get:Rule val helpCentre = HelpCentreServer(backend.server)

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheStartedModulesResolves() {
        backend.signIn(RuntimeEnvironment.getApplication())
        backend.startApp()
        val koin = GlobalContext.get()
        // The two factories whose callers hand them parameters
        val parameters = mapOf(
            ESimManager::class to parametersOf(
                Robolectric.buildActivity(Activity::class.java).get(),
                object : ESimManager.ESimCallback {
                    override fun onSuccess() {}
                    override fun onFailure() {}
                    override fun onStarted() {}
                },
            ),
            SignInDelegate::class to parametersOf(object : SignInDelegate.TokenCallback {
                override fun onTokenReceived(token: String) {}
            }),
        )
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val failures = definitions.mapNotNull { definition ->
            runCatching {
                koin.get<Any>(definition.primaryType, definition.qualifier) {
                    parameters[definition.primaryType] ?: parametersOf()
                }
            }.exceptionOrNull()?.let { error ->
                "$definition: " + generateSequence(error) { it.cause }.joinToString(" <- ") { "$it" }
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
