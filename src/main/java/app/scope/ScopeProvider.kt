package app.scope

import org.koin.core.scope.Scope

/**
 * Scope provider interface
 */
interface ScopeProvider {
    /**
     * Get provided scope
     */
    fun getScope(): Scope
}
