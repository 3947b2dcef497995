package app.client

/**
 * The network client handed to AppComponents (also spelled client.NetworkClient). No compiled
 * caller calls a member of it yet.
 */
interface NetworkClient
