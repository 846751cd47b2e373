/*
 * Wraps the single username sent when starting a DM.
 */
package de.quaririx.app.data.model

data class StartDMRequest(val username: String)
