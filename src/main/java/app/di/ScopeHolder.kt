/*
 * Gives access to a KoinApplication, imported here under the alias ScopeContainer.
 */
package app.di

import org.koin.core.KoinApplication as ScopeContainer

interface ScopeHolder {
    fun getScopeContainer(): ScopeContainer
}
