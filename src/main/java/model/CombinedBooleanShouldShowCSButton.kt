/*
 * Pairs the ticket-timing reply with the beta-status reply; either one may be null.
 */
package model

data class CombinedBooleanShouldShowCSButton(
    val zendeskTicketsIsValidTime: ZendeskTicketsIsValidTime?,
    val userBetaResponse: UserBetaResponse?
)
