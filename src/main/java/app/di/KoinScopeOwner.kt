/*
 * Extends ScopeHolder so one owner exposes both its Koin Scope and the KoinApplication.
 */
package app.di

import org.koin.core.scope.Scope

interface KoinScopeOwner : ScopeHolder {
    fun getScope(): Scope
}
