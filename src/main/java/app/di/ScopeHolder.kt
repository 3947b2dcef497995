package app.di

import app.state.ScopeContainer

/**
 * Gives access to the ScopeContainer owned by the implementer.
 */
interface ScopeHolder {
    fun getScopeContainer(): ScopeContainer
}
